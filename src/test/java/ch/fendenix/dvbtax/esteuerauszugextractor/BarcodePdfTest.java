/*
 * Checks the barcode PDFs that Extractor writes by reading them back. readBarcodes scans every
 * image on every page as a PDF417 code, orders the parts by the index each one carries and
 * inflates their concatenation back into XML. The tests compare that XML with the input and count
 * barcodes per page. They also expect an empty PDF for input that is not a statement, and
 * INVALID_XML for a statement made invalid.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ch.ech.xmlns.ech_0196._2.TaxStatement;
import ch.fendenix.dvbtax.esteuerauszugextractor.exception.ErrorCode;
import ch.fendenix.dvbtax.esteuerauszugextractor.exception.ExtractionException;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.zip.InflaterOutputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.jupiter.api.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Reader;

class BarcodePdfTest {

	private final Extractor extractor = new Extractor();

	private static byte[] sample() throws Exception {
		return BarcodePdfTest.class.getResourceAsStream("/statement.xml").readAllBytes();
	}

	/** Reads the barcodes of each page and puts the XML that they carry back together. */
	private static byte[] readBarcodes(byte[] pdf, List<Integer> barcodesPerPage) throws Exception {
		// A TreeMap keeps the parts sorted by index, so they are joined in order whatever order
		// the images come in.
		Map<Integer, byte[]> parts = new TreeMap<>();
		int count = 0;
		try (PDDocument document = Loader.loadPDF(pdf)) {
			for (PDPage page : document.getPages()) {
				int onPage = 0;
				for (COSName name : page.getResources().getXObjectNames()) {
					String text = new PDF417Reader().decode(
							new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(
									((PDImageXObject) page.getResources().getXObject(name)).getImage()))),
							Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
					// ISO-8859-1 maps each char back to exactly one byte, which turns the decoded
					// text back into the raw binary content.
					ByteBuffer content = ByteBuffer.wrap(text.getBytes(StandardCharsets.ISO_8859_1));
					// The first two big-endian shorts are the part's index and the total number of
					// parts; the remaining bytes are a slice of the compressed XML.
					int index = content.getShort();
					count = content.getShort();
					byte[] part = new byte[content.remaining()];
					content.get(part);
					parts.put(index, part);
					onPage++;
				}
				barcodesPerPage.add(onPage);
			}
		}
		// Every barcode repeats the same total, so the last one read gives the expected count; a
		// mismatch means a part was lost or decoded twice under one index.
		assertEquals(count, parts.size());
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		// The parts are one deflate stream cut at arbitrary points, so they must go in order
		// through a single inflater.
		try (InflaterOutputStream inflater = new InflaterOutputStream(xml)) {
			for (byte[] part : parts.values()) {
				inflater.write(part);
			}
		}
		return xml.toByteArray();
	}

	@Test
	void putsSixBarcodesOnAPage() throws Exception {
		// Random bytes barely compress, and 6000 of them grow to 8000 Base64 characters, enough to
		// push the barcodes onto a second page; the fixed seed keeps the size and layout the same
		// on every run.
		byte[] noise = new byte[6000];
		new Random(7).nextBytes(noise);
		String sample = new String(sample(), StandardCharsets.UTF_8);
		// The noise goes into an XML comment just before the closing root tag, so the document
		// stays a well-formed statement.
		byte[] large = sample.replace("</taxStatement>", "<!-- " + Base64.getEncoder().encodeToString(noise) + " -->\n</taxStatement>")
				.getBytes(StandardCharsets.UTF_8);

		List<Integer> barcodesPerPage = new ArrayList<>();
		assertArrayEquals(large, readBarcodes(extractor.xmlToPdf(large), barcodesPerPage));
		// The expected layout is six barcodes on the first page and the remaining four on the
		// second.
		assertEquals(List.of(6, 4), barcodesPerPage);
	}

	@Test
	void writesNoPdfForWhatIsNotATaxStatement() {
		// Plain text and a taxStatement root in another eCH-0196 namespace version are both
		// expected to give an empty array rather than an exception.
		assertEquals(0, extractor.xmlToPdf("Kontoauszug 2024 - kein XML".getBytes(StandardCharsets.UTF_8)).length);
		assertEquals(0, extractor.xmlToPdf(
				"<taxStatement xmlns=\"http://www.ech.ch/xmlns/eCH-0196/1\"/>".getBytes(StandardCharsets.UTF_8)).length);
	}

	@Test
	void writesAParsedStatementAsBarcodesUnlessItBreaksTheSchema() throws Exception {
		TaxStatement statement = extractor.xmlToTaxStatement(sample());

		byte[] xml = readBarcodes(extractor.taxStatementToPdf(statement), new ArrayList<>());
		assertEquals(statement.getId(), extractor.xmlToTaxStatement(xml).getId());

		// Removing the institution breaks the schema, and taxStatementToPdf must report that as
		// INVALID_XML instead of writing a PDF.
		statement.setInstitution(null);
		assertEquals(ErrorCode.INVALID_XML,
				assertThrows(ExtractionException.class, () -> extractor.taxStatementToPdf(statement)).getErrorCode());
	}
}
