/*
 * Checks how getSteuerauszug maps a sample statement XML into the Steuerauszug DTO. This covers
 * header fields, institution and clients, the account, liability, expense and securities sections,
 * and the nested stocks, payments and purchases. The second test edits the XML text before
 * mapping. It shows that a missing section maps to null and an empty one to an empty list. It also
 * shows that removing taxValue elements leaves those values null but keeps the bank account's own
 * total.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.ech.xmlns.ech_0007._6.CantonAbbreviationType;
import ch.ech.xmlns.ech_0196._2.QuotationTypeType;
import ch.ech.xmlns.ech_0196._2.SecurityCategoryType;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.Payment;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.Security;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.Steuerauszug;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class GetSteuerauszugTest {

	private final Extractor extractor = new Extractor();

	private static String sample() throws IOException {
		return new String(GetSteuerauszugTest.class.getResourceAsStream("/statement.xml").readAllBytes(), StandardCharsets.UTF_8);
	}

	/**
	 * Date-only values are expected as midnight in the JVM's default zone, so this helper builds
	 * them the same way; a UTC instant would differ from them whenever that zone is not UTC.
	 */
	private static Date date(String isoDate) {
		return Date.from(LocalDate.parse(isoDate).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	@Test
	void mapsTheWholeStatement() throws IOException {
		Steuerauszug auszug = extractor.getSteuerauszug(sample().getBytes(StandardCharsets.UTF_8));

		assertEquals("CH0001234567890123456789012345678901", auszug.getId());
		// The creation date carries a time and zone, so it is compared as an exact instant rather
		// than through date().
		assertEquals(Date.from(Instant.parse("2026-02-10T10:00:00Z")), auszug.getCreationDate());
		assertEquals(2025, auszug.getTaxPeriod());
		assertEquals(date("2025-12-31"), auszug.getPeriodTo());
		assertEquals(CantonAbbreviationType.ZH, auszug.getCanton());
		assertEquals(new BigDecimal("158650.00"), auszug.getTotalTaxValue());
		assertEquals("Musterbank AG", auszug.getOrganisationName());
		assertEquals(123456789, auszug.getUid());
		// Clients are expected in the order in which the XML lists them.
		assertEquals(List.of("100200", "100201"), auszug.getClients().stream().map(c -> c.getClientNumber()).toList());
		assertEquals("Beat", auszug.getClients().get(1).getFirstName());

		assertEquals(new BigDecimal("70000.00"), auszug.getKonten().getTotalTaxValue());
		assertEquals(new BigDecimal("80.00"), auszug.getKonten().getTotalGrossRevenueB());
		assertEquals(2, auszug.getKonten().getBankAccounts().size());
		assertEquals(new BigDecimal("0.94"), auszug.getKonten().getBankAccounts().get(1).getExchangeRate());
		assertEquals(new BigDecimal("10000.00"), auszug.getSchulden().getTotalTaxValue());
		assertEquals("Hypothek", auszug.getSchulden().getLiabilityAccounts().get(0).getBankAccountName());
		assertEquals(new BigDecimal("100.00"), auszug.getSpesen().getTotalExpensesDeductibleCanton());
		assertEquals("D-1", auszug.getSpesen().getExpenses().get(0).getDepotNumber());
		assertEquals(new BigDecimal("98650.00"), auszug.getWertschriften().getTotalTaxValue());
		assertEquals(new BigDecimal("2.28"), auszug.getWertschriften().getTotalNonRecoverableTax());

		List<Security> securities = auszug.getWertschriften().getSecurities();
		assertEquals(List.of("D-1", "D-2"), securities.stream().map(Security::getDepotNumber).toList());
		Security share = securities.get(0);
		// The position id is compared as a BigInteger and the valor number as a long, following
		// the DTO's getter types.
		assertEquals(BigInteger.ONE, share.getPositionId());
		assertEquals(1222171L, share.getValorNumber());
		assertEquals(SecurityCategoryType.SHARE, share.getSecurityCategory());
		assertEquals(new BigDecimal("48650.00"), share.getTaxValue().getValue());
		assertEquals(date("2025-12-31"), share.getTaxValue().getReferenceDate());
		assertEquals(true, share.getTaxValue().getKursliste());
		// Stock entries keep XML order: an entry that is not a mutation comes first, then a
		// mutation.
		assertEquals(List.of(false, true), share.getStocks().stream().map(s -> s.isMutation()).toList());
		assertEquals(new BigDecimal("300"), share.getStocks().get(1).getQuantity());
		Payment dividend = share.getPayments().get(0);
		assertEquals(new BigDecimal("315.00"), dividend.getWithHoldingTaxClaim());
		assertEquals(new BigDecimal("9420.00"), dividend.getDisposition().getBalance());
		// Mapping the purchases to their reference dates checks both entries and their order in
		// one assertion.
		assertEquals(List.of(date("2025-02-03"), date("2025-03-17")),
				dividend.getPurchases().stream().map(p -> p.getReferenceDate()).toList());
		assertEquals(QuotationTypeType.PERCENT, securities.get(1).getTaxValue().getQuotationType());
		assertEquals(false, securities.get(1).getVariableInterest());
	}

	@Test
	void keepsWhatIsAbsentApartFromWhatIsEmpty() throws IOException {
		String sample = sample();
		// The liabilities section is cut out by text position, from its opening tag to just past
		// its closing tag, so the rest of the XML stays byte for byte the same.
		int start = sample.indexOf("<listOfLiabilities");
		int end = sample.indexOf("</listOfLiabilities>") + "</listOfLiabilities>".length();
		String without = sample.substring(0, start) + sample.substring(end);
		// The empty variant replaces the whole section with a self-closing element whose total is
		// zero.
		String empty = sample.substring(0, start) + "<listOfLiabilities totalTaxValue=\"0\"/>" + sample.substring(end);

		assertNull(extractor.getSteuerauszug(without.getBytes(StandardCharsets.UTF_8)).getSchulden());
		assertTrue(extractor.getSteuerauszug(empty.getBytes(StandardCharsets.UTF_8)).getSchulden().getLiabilityAccounts().isEmpty());

		// The pattern removes every self-closing taxValue element with attributes, on securities
		// and bank accounts alike.
		Steuerauszug noTaxValues = extractor.getSteuerauszug(sample.replaceAll("<taxValue [^>]*/>", "").getBytes(StandardCharsets.UTF_8));
		assertNull(noTaxValues.getWertschriften().getSecurities().get(0).getTaxValue());
		assertNull(noTaxValues.getKonten().getBankAccounts().get(0).getValue());
		// The account's total tax value survives the removal, because it is not read from the
		// removed taxValue elements.
		assertEquals(new BigDecimal("62000.00"), noTaxValues.getKonten().getBankAccounts().get(0).getTotalTaxValue());
	}
}
