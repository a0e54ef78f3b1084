/*
 * Checks pdfToXml against PDFs built in memory with PDFBox. pdf() puts each attachment in its own
 * kid node of the embedded-files name tree, so the extractor must search below the root. The tests
 * expect the XML attachment to come back byte for byte when a text attachment sits beside it. They
 * expect INTERNAL_ERROR for a PDF without attachments and WRONG_FILE_TYPE for bytes that are not a
 * PDF.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ch.fendenix.dvbtax.esteuerauszugextractor.exception.ErrorCode;
import ch.fendenix.dvbtax.esteuerauszugextractor.exception.ExtractionException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentNameDictionary;
import org.apache.pdfbox.pdmodel.PDEmbeddedFilesNameTreeNode;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification;
import org.apache.pdfbox.pdmodel.common.filespecification.PDEmbeddedFile;
import org.junit.jupiter.api.Test;

class PdfToXmlTest {

	private final Extractor extractor = new Extractor();

	private static byte[] sample() throws IOException {
		return PdfToXmlTest.class.getResourceAsStream("/statement.xml").readAllBytes();
	}

	/**
	 * Builds a leaf of the name tree that maps one name to a file specification whose embedded
	 * stream holds the given bytes.
	 */
	private static PDEmbeddedFilesNameTreeNode attachment(PDDocument document, String name, byte[] content) throws IOException {
		PDComplexFileSpecification file = new PDComplexFileSpecification();
		// The file name, with its extension, is what tells the text attachment apart from the
		// statement.
		file.setFile(name);
		file.setEmbeddedFile(new PDEmbeddedFile(document, new ByteArrayInputStream(content)));
		PDEmbeddedFilesNameTreeNode node = new PDEmbeddedFilesNameTreeNode();
		node.setNames(Map.of(name, file));
		return node;
	}

	/** A one-page PDF that embeds the given files, each in a kid of the embedded files' name tree. */
	private static byte[] pdf(Map<String, byte[]> attachments) throws IOException {
		try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			document.addPage(new PDPage());
			// With no attachments the catalog gets no name dictionary at all, which is the case
			// that must fail with INTERNAL_ERROR.
			if (!attachments.isEmpty()) {
				PDEmbeddedFilesNameTreeNode root = new PDEmbeddedFilesNameTreeNode();
				List<PDEmbeddedFilesNameTreeNode> kids = new ArrayList<>();
				for (Map.Entry<String, byte[]> attachment : attachments.entrySet()) {
					kids.add(attachment(document, attachment.getKey(), attachment.getValue()));
				}
				root.setKids(kids);
				PDDocumentNameDictionary names = new PDDocumentNameDictionary(document.getDocumentCatalog());
				names.setEmbeddedFiles(root);
				document.getDocumentCatalog().setNames(names);
			}
			document.save(out);
			return out.toByteArray();
		}
	}

	private ErrorCode errorOf(byte[] pdf) {
		return assertThrows(ExtractionException.class, () -> extractor.pdfToXml(pdf)).getErrorCode();
	}

	@Test
	void returnsTheEmbeddedStatement() throws IOException {
		// Map.of has no fixed iteration order, so the text file may come before or after the XML
		// in the tree; the test passes only if the non-XML entry is passed over either way.
		byte[] pdf = pdf(Map.of("notes.txt", "no statement".getBytes(StandardCharsets.UTF_8), "statement.xml", sample()));

		assertArrayEquals(sample(), extractor.pdfToXml(pdf));
	}

	@Test
	void failsOnAPdfWithoutXmlAndOnWhatIsNoPdf() throws IOException {
		assertEquals(ErrorCode.INTERNAL_ERROR, errorOf(pdf(Map.of())));
		// The raw statement XML serves as input that is not a PDF.
		assertEquals(ErrorCode.WRONG_FILE_TYPE, errorOf(sample()));
	}
}
