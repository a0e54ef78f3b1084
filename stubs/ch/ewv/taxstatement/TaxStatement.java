/*
 * Stand-in for the eSteuerauszug reference library's class of the same name, which no registry
 * serves. It holds only the members that the extractor calls: the check of a statement's XML
 * signature, its validation against the eCH-0196 schema of this project, and the PDF417 barcodes
 * that carry the statement, drawn onto PDF pages.
 */
package ch.ewv.taxstatement;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyException;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.xml.XMLConstants;
import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.MarshalException;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyValue;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.xpath.XPathExpressionException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.pdf417.encoder.Compaction;

public final class TaxStatement {

	/** The schema of this project that a statement must conform to. */
	private static final String SCHEMA = "/eCH-0196-2.xsd";
	private static final String STATEMENT_NAMESPACE = "http://www.ech.ch/xmlns/eCH-0196/2";
	/** Bytes of the compressed statement that one barcode carries after its header. */
	private static final int PART_SIZE = 800;
	/** A barcode starts with its index and the number of barcodes, two bytes each. */
	private static final int HEADER_SIZE = 4;
	private static final float PAGE_MARGIN = 36;
	private static final float GAP = 8;
	private static final Schema STATEMENT_SCHEMA = loadSchema();
	private static final Map<EncodeHintType, Object> BARCODE_HINTS = Map.of(
			EncodeHintType.PDF417_COMPACTION, Compaction.BYTE,
			EncodeHintType.CHARACTER_SET, StandardCharsets.ISO_8859_1.name(),
			EncodeHintType.ERROR_CORRECTION, 2,
			EncodeHintType.MARGIN, 10);

	private TaxStatement() {
	}

	private static Schema loadSchema() {
		try {
			return SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(TaxStatement.class.getResource(SCHEMA));
		} catch (SAXException e) {
			throw new IllegalStateException("Could not load " + SCHEMA, e);
		}
	}

	/**
	 * Validates the enveloped XML signature with the key that its KeyInfo holds, as a KeyValue or
	 * an X509 certificate.
	 *
	 * @return true only when the signature value and every reference are valid
	 */
	public static boolean verifyXML(byte[] xml)
			throws XMLSignatureException, MarshalException, ParserConfigurationException, SAXException, IOException {
		Document document = parse(xml);
		NodeList signatures = document.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
		if (signatures.getLength() == 0) {
			return false;
		}
		DOMValidateContext context = new DOMValidateContext(new KeyInfoKeySelector(), signatures.item(0));
		return XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(context).validate(context);
	}

	/** Parses the XML namespace-aware and refuses a DOCTYPE. */
	private static Document parse(byte[] xml) throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	/**
	 * @return false when the XML does not conform to the eCH-0196 schema
	 */
	public static boolean validateXML(byte[] xml)
			throws IOException, ParseException, ParserConfigurationException, SAXException, XPathExpressionException {
		try {
			STATEMENT_SCHEMA.newValidator().validate(new StreamSource(new ByteArrayInputStream(xml)));
			return true;
		} catch (SAXParseException e) {
			return false;
		}
	}

	/**
	 * Compresses the XML, unchanged, and splits it, in order, into PDF417 barcodes. Each one holds its
	 * index and the number of barcodes (two bytes each, big-endian) ahead of its part of the
	 * compressed XML.
	 *
	 * @throws SAXException when the bytes are not XML, or its root is not an eCH-0196 taxStatement
	 */
	public static BufferedImage[] barCodeXML(byte[] xml)
			throws IOException, ParseException, ParserConfigurationException, SAXException, XPathExpressionException {
		Element root = parse(xml).getDocumentElement();
		if (!STATEMENT_NAMESPACE.equals(root.getNamespaceURI()) || !"taxStatement".equals(root.getLocalName())) {
			throw new SAXException("Not a tax statement: the root element is " + root.getTagName());
		}
		ByteArrayOutputStream compressed = new ByteArrayOutputStream();
		try (DeflaterOutputStream deflater = new DeflaterOutputStream(compressed, new Deflater(Deflater.BEST_COMPRESSION))) {
			deflater.write(xml);
		}
		byte[] data = compressed.toByteArray();
		int count = (data.length + PART_SIZE - 1) / PART_SIZE;
		BufferedImage[] images = new BufferedImage[count];
		for (int i = 0; i < count; i++) {
			byte[] part = Arrays.copyOfRange(data, i * PART_SIZE, Math.min(data.length, (i + 1) * PART_SIZE));
			byte[] content = ByteBuffer.allocate(HEADER_SIZE + part.length)
					.putShort((short) i).putShort((short) count).put(part).array();
			try {
				images[i] = MatrixToImageWriter.toBufferedImage(new PDF417Writer().encode(
						new String(content, StandardCharsets.ISO_8859_1), BarcodeFormat.PDF_417, 0, 0, BARCODE_HINTS));
			} catch (WriterException e) {
				throw new IOException("Could not write barcode " + i, e);
			}
		}
		return images;
	}

	/**
	 * Draws the images on the page one under the other from its top, at scale points a pixel, or
	 * smaller where they would not fit inside the page.
	 */
	public static void addBarCode(PDDocument document, PDPage page, BufferedImage[] images, int scale) throws IOException {
		PDRectangle box = page.getMediaBox();
		float widest = 0;
		float height = 0;
		for (BufferedImage image : images) {
			widest = Math.max(widest, image.getWidth());
			height += image.getHeight();
		}
		float factor = Math.min(scale, Math.min((box.getWidth() - 2 * PAGE_MARGIN) / widest,
				(box.getHeight() - 2 * PAGE_MARGIN - GAP * (images.length - 1)) / height));
		float y = box.getUpperRightY() - PAGE_MARGIN;
		try (PDPageContentStream content = new PDPageContentStream(document, page, PDPageContentStream.AppendMode.APPEND, true)) {
			for (BufferedImage image : images) {
				y -= image.getHeight() * factor;
				content.drawImage(LosslessFactory.createFromImage(document, image), box.getLowerLeftX() + PAGE_MARGIN, y,
						image.getWidth() * factor, image.getHeight() * factor);
				y -= GAP;
			}
		}
	}

	/** Takes the key that checks a signature from the signature's own KeyInfo. */
	private static final class KeyInfoKeySelector extends KeySelector {

		@Override
		public KeySelectorResult select(KeyInfo keyInfo, Purpose purpose, AlgorithmMethod method, XMLCryptoContext context)
				throws KeySelectorException {
			for (Object info : keyInfo == null ? List.of() : keyInfo.getContent()) {
				if (info instanceof KeyValue) {
					try {
						PublicKey key = ((KeyValue) info).getPublicKey();
						return () -> key;
					} catch (KeyException e) {
						throw new KeySelectorException(e);
					}
				}
				if (info instanceof X509Data) {
					for (Object data : ((X509Data) info).getContent()) {
						if (data instanceof X509Certificate) {
							PublicKey key = ((X509Certificate) data).getPublicKey();
							return () -> key;
						}
					}
				}
			}
			throw new KeySelectorException("The signature holds no key");
		}
	}
}
