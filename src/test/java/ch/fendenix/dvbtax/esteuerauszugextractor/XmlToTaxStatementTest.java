/*
 * Checks xmlToTaxStatement, which parses statement XML into the eCH-0196 TaxStatement type. A
 * valid sample yields its canton, institution and depots, and schema violations and non-XML input
 * give INVALID_XML. A signed statement is accepted until its content changes. sign() builds that
 * signed variant at run time with the JDK's XML signature API and a fresh key pair.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ch.ech.xmlns.ech_0007._6.CantonAbbreviationType;
import ch.ech.xmlns.ech_0196._2.TaxStatement;
import ch.fendenix.dvbtax.esteuerauszugextractor.exception.ErrorCode;
import ch.fendenix.dvbtax.esteuerauszugextractor.exception.ExtractionException;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.List;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class XmlToTaxStatementTest {

	private final Extractor extractor = new Extractor();

	private static String sample() throws Exception {
		return new String(XmlToTaxStatementTest.class.getResourceAsStream("/statement.xml").readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * Runs the extractor on the text as UTF-8 and returns the error code of the exception it must
	 * throw; the test fails if none is thrown.
	 */
	private ErrorCode errorOf(String xml) {
		return assertThrows(ExtractionException.class,
				() -> extractor.xmlToTaxStatement(xml.getBytes(StandardCharsets.UTF_8))).getErrorCode();
	}

	/** Signs the statement with an enveloped RSA signature that carries its public key. */
	private static String sign(String xml) throws Exception {
		// A new 2048-bit RSA key pair is made on each call, and its public key travels in the
		// signature's KeyInfo, so a verifier needs no key of its own.
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair keys = generator.generateKeyPair();
		XMLSignatureFactory factory = XMLSignatureFactory.getInstance("DOM");
		// The empty URI references the whole document, and the enveloped transform leaves the
		// Signature element out of the digest, so inserting it does not change the digest.
		Reference reference = factory.newReference("", factory.newDigestMethod(DigestMethod.SHA256, null),
				List.of(factory.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null)), null, null);
		SignedInfo signedInfo = factory.newSignedInfo(
				factory.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
				factory.newSignatureMethod(SignatureMethod.RSA_SHA256, null), List.of(reference));
		KeyInfoFactory keyInfos = factory.getKeyInfoFactory();
		DocumentBuilderFactory builders = DocumentBuilderFactory.newInstance();
		// The parse must be namespace-aware so that the eCH-0196 elements keep their namespace
		// when signed and written back.
		builders.setNamespaceAware(true);
		Document document = builders.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		factory.newXMLSignature(signedInfo, keyInfos.newKeyInfo(List.of(keyInfos.newKeyValue(keys.getPublic()))))
				.sign(new DOMSignContext(keys.getPrivate(), document.getDocumentElement()));
		StringWriter out = new StringWriter();
		// An identity Transformer writes the signed DOM back out as text.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
		return out.toString();
	}

	@Test
	void readsTheStatement() throws Exception {
		TaxStatement statement = extractor.xmlToTaxStatement(sample().getBytes(StandardCharsets.UTF_8));

		assertEquals(CantonAbbreviationType.ZH, statement.getCanton());
		assertEquals("5299000EXAMPLEBANK12", statement.getInstitution().getLei());
		assertEquals(2, statement.getListOfSecurities().getDepot().size());
	}

	@Test
	void rejectsWhatBreaksTheSchemaOrIsNoXml() throws Exception {
		String sample = sample();
		// The (?s) flag lets the dot match line breaks, so the whole multi-line institution
		// element is removed.
		String noInstitution = sample.replaceAll("(?s)<institution.*</institution>", "");

		assertEquals(ErrorCode.INVALID_XML, errorOf(noInstitution));
		// Only the canton attribute changes, so the schema check of its value is what must reject
		// it.
		assertEquals(ErrorCode.INVALID_XML, errorOf(sample.replace("canton=\"ZH\"", "canton=\"XX\"")));
		assertEquals(ErrorCode.INVALID_XML, errorOf("no xml"));
	}

	@Test
	void checksTheSignatureOfASignedStatement() throws Exception {
		String signed = sign(sample());

		// Signing must not stop the statement from parsing; the total is expected to read as in
		// the unsigned sample.
		assertEquals(new BigDecimal("158650.00"),
				extractor.xmlToTaxStatement(signed.getBytes(StandardCharsets.UTF_8)).getTotalTaxValue());
		// Changing one value after signing keeps the XML well-formed but no longer matches the
		// signed digest, so the error must be INVALID_DIGITAL_SIGNATURE rather than INVALID_XML.
		assertEquals(ErrorCode.INVALID_DIGITAL_SIGNATURE, errorOf(signed.replace("value=\"48650.00\"", "value=\"48651.00\"")));
	}
}
