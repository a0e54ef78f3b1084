package ch.fendenix.dvbtax.esteuerauszugextractor;

import ch.fendenix.dvbtax.esteuerauszugextractor.dto.Steuerauszug;
import ch.fendenix.dvbtax.esteuerauszugextractor.exception.ErrorCode;
import ch.fendenix.dvbtax.esteuerauszugextractor.exception.ExtractionException;
import ch.fendenix.dvbtax.esteuerauszugextractor.util.SteuerauszugMapper;
import ch.fendenix.lib.esteuerauszug.ERFException;
import ch.fendenix.lib.esteuerauszug.ERFUtils;
import ch.ech.xmlns.ech_0196._2.TaxStatement;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Objects;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.crypto.MarshalException;
import javax.xml.crypto.dsig.XMLSignatureException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.tika.config.TikaConfig;
import org.apache.tika.exception.TikaException;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.mime.MediaType;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Extractor {

	private static final Logger LOG = LoggerFactory.getLogger(Extractor.class);
	private static final TikaConfig TIKA;
	private static final JAXBContext JAXB_CONTEXT;
	private static final String MIMETYPE_PDF = "application/pdf";
	private static final String NS_XML_DSIG = "http://www.w3.org/2000/09/xmldsig#";
	private static final String LN_SIGNATURE = "Signature";

	static {
		try {
			TIKA = new TikaConfig();
			JAXB_CONTEXT = JAXBContext.newInstance(TaxStatement.class);
		} catch (TikaException | IOException | JAXBException e) {
			throw new IllegalStateException("Could not init Extractor", e);
		}
	}

	/**
	 * Tries to extract the embedded xml string from the pdf file
	 */
    public byte[] pdfToXml(byte[] pdf) throws ExtractionException {
		this.mimeTypePdfChecker(pdf);
		//extract the xml
		try (ByteArrayInputStream bis = new ByteArrayInputStream(pdf)){

			return ERFUtils.extractEmbeddedXml(bis);
		} catch (IOException | ERFException e) {
			throw new ExtractionException(ErrorCode.INTERNAL_ERROR, e);
		}
	}


    /**
     * this function check if the input is a valid pdf document
     *
     * @param content content of the pdf in byte array
     * @throws ExtractionException when this not valid pdf document, or
     * exceptions are throwed during the process
     */
    private void mimeTypePdfChecker(byte[] content) throws ExtractionException {
    	try (InputStream is = new ByteArrayInputStream(content);){
    		MediaType mimeType = TIKA.getDetector().detect(is, new Metadata());
    		if (!MIMETYPE_PDF.equals(mimeType.toString())){
    			throw new ExtractionException(ErrorCode.WRONG_FILE_TYPE, null);
    		}

    	} catch (IOException e) {
    		throw new ExtractionException(ErrorCode.INTERNAL_ERROR, e);
    	}
    }

    /**
     * Tries to unmarshall the given xml
     * @throws ExtractionException if validation fails, the signature is invalid or unmarshalling fails
     */
	public @NonNull
    TaxStatement xmlToTaxStatement(byte[] xml) throws ExtractionException {
        verifySignature(xml);
        return parseTaxStatement(xml);
	}

    /**
     * Checks for a xml digital signature and verifies it if present
     *
     * @throws ExtractionException if the signature is invalid or the xml cannot be read
     */
    private void verifySignature(byte[] xml) {
        try {
            boolean signed = hasDigitalSignature(xml);
            if (!signed) {
                return;
            }
            boolean signatureValid = ch.ewv.taxstatement.TaxStatement.verifyXML(xml);
            if (!signatureValid) {
                throw new ExtractionException(ErrorCode.INVALID_DIGITAL_SIGNATURE, null);
            }
        } catch (XMLSignatureException e) {
            throw new ExtractionException(ErrorCode.INVALID_DIGITAL_SIGNATURE, e);
        } catch (MarshalException | ParserConfigurationException | SAXException e) {
            throw new ExtractionException(ErrorCode.INVALID_XML, e);
        } catch (IOException e) {
            throw new ExtractionException(ErrorCode.INTERNAL_ERROR, e);
        }
    }

    /**
     * Parses the xml into the DTO {@link TaxStatement}
     */
    private TaxStatement parseTaxStatement(byte[] xml) {
        try (ByteArrayInputStream is = new ByteArrayInputStream(xml)) {
            Unmarshaller um = JAXB_CONTEXT.createUnmarshaller();
            TaxStatement ts = (TaxStatement) um.unmarshal(is);
            if (!ch.ewv.taxstatement.TaxStatement.validateXML(xml)) {
                throw new ExtractionException(ErrorCode.INVALID_XML, null);
            }
            return ts;
        } catch (JAXBException | XPathExpressionException e) {
            throw new ExtractionException(ErrorCode.INVALID_XML, e);
        } catch (IOException | ParseException | ParserConfigurationException | SAXException e) {
            throw new ExtractionException(ErrorCode.INTERNAL_ERROR, e);
        }
    }

    private boolean hasDigitalSignature(byte[] xml) throws ParserConfigurationException, IOException, SAXException {
        try (ByteArrayInputStream is = new ByteArrayInputStream(xml)) {
            DocumentBuilderFactory domFactory =
                DocumentBuilderFactory.newInstance();
            // needed for the lookup of the signature by namespace
            domFactory.setNamespaceAware(true);
            // do not resolve external entities or DTDs of the untrusted input
            domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document =
                domFactory.newDocumentBuilder().parse(is);
            NodeList signatureNodes = document.getElementsByTagNameNS(NS_XML_DSIG, LN_SIGNATURE);
            return signatureNodes != null && signatureNodes.item(0) != null;
        }
    }

    public @NonNull
    Steuerauszug getSteuerauszug(byte[] xml) throws ExtractionException {
        TaxStatement taxStatement = xmlToTaxStatement(xml);
        return SteuerauszugMapper.createSteuerauszug(taxStatement);
    }


    /**
     * Creates a PDF File from given xml
     * the pdf contains all barcodes from xml and is ready for scanning.
     * @param xml xml string in byte array
     * @return pdf document in byte array.
     * if the pdf cannot be written, a byte array with length 0 will return.
     */
    public byte[] xmlToPdf(byte[] xml) {
        BufferedImage[] img = this.createBarcodeFromXml(xml);
        return img == null ? new byte[0] : this.barcodesToPdf(img);
    }

    /**
     * Creates barcodes from xml string (only XML or Tax-Statement files)
     *
     * @param xml XMl or Tax-Statement document in byte array
     * @return an array with barcode images in which
     * Tax-Statement XML document can be parse into barcodes.
     * If given documents is not an Tax-Statement, this will return null
     */
    private BufferedImage[] createBarcodeFromXml(byte[] xml) {
        BufferedImage[] barcodes = null;
        try {
            barcodes = ch.ewv.taxstatement.TaxStatement.barCodeXML(xml);
        } catch (IOException | ParseException | ParserConfigurationException | SAXException | XPathExpressionException e) {
            LOG.error("Failed to create barcodes from xml. Invalid xml", e);
        }
        return barcodes;
    }

    /**
     * @param img Image of barcodes in which
     *            the xml will placed
     * @return A barcode PDF which
     * contains images of barcodes.
     */
    private byte[] barcodesToPdf(BufferedImage[] img) {
        int NBR_OF_BARCODEITEMS_PER_PAGE = 6;
        try (PDDocument document = new PDDocument()) {
            try (ByteArrayOutputStream pdf = new ByteArrayOutputStream();) {
                for (int i = 0; i < Objects.requireNonNull(img).length; i += NBR_OF_BARCODEITEMS_PER_PAGE) {
                    PDPage page = new PDPage();
                    document.addPage(page);
                    ch.ewv.taxstatement.TaxStatement.addBarCode(document, page,
                        Arrays.copyOfRange(img, i,
                            (i + NBR_OF_BARCODEITEMS_PER_PAGE < img.length)
                                ? (i + NBR_OF_BARCODEITEMS_PER_PAGE)
                                : img.length)
                        , 1);
                }
                // Save the results
                document.save(pdf);

                return pdf.toByteArray();
            }
        } catch (IOException e) {
            LOG.error("Failed to write barcodes into pdf: ", e);
        }
        return new byte[0];
    }

    private byte[] taxStatementToXML(TaxStatement taxStatement) {
        try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
            Marshaller marshaller = JAXB_CONTEXT.createMarshaller();
            marshaller.marshal(taxStatement, os);
            byte[] xml = os.toByteArray();
            if (!ch.ewv.taxstatement.TaxStatement.validateXML(xml)) {
                throw new ExtractionException(ErrorCode.INVALID_XML, null);
            }
            return xml;
        } catch (JAXBException | XPathExpressionException e) {
            throw new ExtractionException(ErrorCode.INVALID_XML, e);
        } catch (IOException | ParseException | ParserConfigurationException | SAXException e) {
            throw new ExtractionException(ErrorCode.INTERNAL_ERROR, e);
        }
    }

    // Converts a TaxStatement object into a PDF document with barcodes.
    public byte[] taxStatementToPdf(TaxStatement taxStatement) {
        return xmlToPdf(this.taxStatementToXML(taxStatement));
    }
}
