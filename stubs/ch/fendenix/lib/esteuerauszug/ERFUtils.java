/*
 * Stand-in for the class of the same name in the maker's library, which is not fetched: it reads
 * the XML file that a tax statement's PDF embeds, with PDFBox.
 */
package ch.fendenix.lib.esteuerauszug;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentNameDictionary;
import org.apache.pdfbox.pdmodel.common.PDNameTreeNode;
import org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification;
import org.apache.pdfbox.pdmodel.common.filespecification.PDEmbeddedFile;

public final class ERFUtils {

	private ERFUtils() {
	}

	/**
	 * Returns the bytes of the first XML file that the PDF embeds.
	 *
	 * @throws ERFException when the PDF embeds no XML file
	 */
	public static byte[] extractEmbeddedXml(InputStream pdf) throws IOException, ERFException {
		try (PDDocument document = Loader.loadPDF(new RandomAccessReadBuffer(pdf))) {
			PDDocumentNameDictionary names = document.getDocumentCatalog().getNames();
			byte[] xml = names == null ? null : findXml(names.getEmbeddedFiles());
			if (xml == null) {
				throw new ERFException("The PDF embeds no XML file");
			}
			return xml;
		}
	}

	private static byte[] findXml(PDNameTreeNode<PDComplexFileSpecification> node) throws IOException {
		if (node == null) {
			return null;
		}
		Map<String, PDComplexFileSpecification> files = node.getNames();
		if (files != null) {
			for (Map.Entry<String, PDComplexFileSpecification> file : files.entrySet()) {
				String name = file.getValue().getFilename() != null ? file.getValue().getFilename() : file.getKey();
				PDEmbeddedFile embedded = file.getValue().getEmbeddedFile();
				if (embedded != null && name.toLowerCase(Locale.ROOT).endsWith(".xml")) {
					return embedded.toByteArray();
				}
			}
		}
		if (node.getKids() != null) {
			for (PDNameTreeNode<PDComplexFileSpecification> kid : node.getKids()) {
				byte[] xml = findXml(kid);
				if (xml != null) {
					return xml;
				}
			}
		}
		return null;
	}
}
