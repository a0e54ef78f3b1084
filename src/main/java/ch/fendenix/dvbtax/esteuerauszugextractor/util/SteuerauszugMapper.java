/*
 * Converts a parsed eCH-0196 TaxStatement into the application's Steuerauszug object graph in one
 * static pass. createSteuerauszug maps the clients first. It then maps each optional section (bank
 * accounts, liabilities, securities, expenses) into its own container, and leaves a section null
 * when the source list element is absent. Securities from all depots are flattened into one list,
 * and buildSecurity builds each entry by handing the tax value, payments, stocks and purchase
 * dispositions to helpers. Every date goes through the two conversion helpers at the end, which
 * turn java.time values into java.util.Date and pass null through.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor.util;

import ch.fendenix.dvbtax.esteuerauszugextractor.dto.BankAccount;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.Client;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.Expense;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.Konten;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.LiabilityAccount;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.Payment;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.PurchaseDisposition;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.Schulden;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.Security;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.Spesen;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.Steuerauszug;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.Stock;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.TaxValue;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.Wertschriften;
import ch.ech.xmlns.ech_0196._2.InstitutionType;
import ch.ech.xmlns.ech_0196._2.SecurityDepotType;
import ch.ech.xmlns.ech_0196._2.SecurityPurchaseDispositionType;
import ch.ech.xmlns.ech_0196._2.SecuritySecurityType;
import ch.ech.xmlns.ech_0196._2.TaxStatement;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Every member is static and the class has no fields, so concurrent calls share nothing except the
 * JVM default time zone used for date conversion.
 */
public final class SteuerauszugMapper {

	/**
	 * Private so the class cannot be instantiated.
	 */
	private SteuerauszugMapper() {
	}

	/**
	 * Requires a non-null TaxStatement whose institution is present, because its LEI and name are
	 * read without a null check; only the UID goes through a helper that tolerates null. Each
	 * section is built in full before the top-level builder runs, so that builder receives
	 * finished lists and section objects.
	 */
	public static @NonNull Steuerauszug createSteuerauszug(TaxStatement taxStatement) {

		// Clients are mapped one to one and in source order, and an empty client list gives an
		// empty list.
		List<Client> clients = new ArrayList<>();
		taxStatement.getClient().forEach(clientType -> {
			clients.add(
					Client.Builder.getInstance()
							.withClientNumber(clientType.getClientNumber())
							.withFirstName(clientType.getFirstName())
							.withLastName(clientType.getLastName())
							.withSalutation(clientType.getSalutation())
							.withTin(clientType.getTin())
							.build());
		});

		// Stays null when the statement has no bank-account list, so consumers must read a null
		// Konten as an absent section, not as zero totals.
		Konten konten = null;
		if (taxStatement.getListOfBankAccounts() != null) {
			List<BankAccount> bankAccounts = new ArrayList<>();
			// Each account's nested tax value is flattened into the account, with a separate null
			// guard on every field read from it. An account without a tax value therefore gets
			// null reference date, name, balance currency, balance, exchange rate and value, while
			// its account-level totals are still copied.
			taxStatement.getListOfBankAccounts().getBankAccount().forEach(bankAccountType -> {
				bankAccounts.add(
						BankAccount.Builder.getInstance()
								.withIban(bankAccountType.getIban())
								.withBankAccountNumber(bankAccountType.getBankAccountNumber())
								.withBankAccountName(bankAccountType.getBankAccountName())
								.withBankAccountCountry(bankAccountType.getBankAccountCountry())
								.withBankAccountCurrency(bankAccountType.getBankAccountCurrency())
								.withOpeningDate(localDateToDate(bankAccountType.getOpeningDate()))
								.withClosingDate(localDateToDate(bankAccountType.getClosingDate()))
								.withTotalTaxValue(bankAccountType.getTotalTaxValue())
								.withTotalGrossRevenueA(bankAccountType.getTotalGrossRevenueA())
								.withTotalGrossRevenueB(bankAccountType.getTotalGrossRevenueB())
								.withTotalWithHoldingTaxClaim(bankAccountType.getTotalWithHoldingTaxClaim())
								.withReferenceDate(localDateToDate(
										bankAccountType.getTaxValue() != null ?
												bankAccountType.getTaxValue().getReferenceDate() :
												null))
								.withName(bankAccountType.getTaxValue() != null ? bankAccountType.getTaxValue().getName() : null)
								.withBalanceCurrency(bankAccountType.getTaxValue() != null ?
										bankAccountType.getTaxValue().getBalanceCurrency() :
										null)
								.withBalance(bankAccountType.getTaxValue() != null ? bankAccountType.getTaxValue().getBalance() : null)
								.withExchangeRate(
										bankAccountType.getTaxValue() != null ? bankAccountType.getTaxValue().getExchangeRate() : null)
								.withValue(bankAccountType.getTaxValue() != null ? bankAccountType.getTaxValue().getValue() : null)
								.build());
			});
			// The section totals are copied from the list element as delivered and are not
			// recomputed from the individual accounts, so any mismatch in the source carries over
			// unchanged.
			konten = Konten.Builder.getInstance()
					.withTotalTaxValue(taxStatement.getListOfBankAccounts().getTotalTaxValue())
					.withTotalGrossRevenueA(taxStatement.getListOfBankAccounts().getTotalGrossRevenueA())
					.withTotalGrossRevenueB(taxStatement.getListOfBankAccounts().getTotalGrossRevenueB())
					.withTotalWithHoldingTaxClaim(taxStatement.getListOfBankAccounts().getTotalWithHoldingTaxClaim())
					.withBankAccounts(bankAccounts)
					.build();
		}

		// Follows the same pattern as the bank accounts: schulden stays null when the statement
		// has no liability list.
		Schulden schulden = null;
		if (taxStatement.getListOfLiabilities() != null) {
			List<LiabilityAccount> liabilityAccounts = new ArrayList<>();
			// Unlike bank accounts, liabilities carry no revenue A or withholding-tax claim. Their
			// nested tax value is flattened with the same per-field null guards, which yield nulls
			// when it is absent.
			taxStatement.getListOfLiabilities().getLiabilityAccount().forEach(liabilityAccountType -> {
				liabilityAccounts.add(
						LiabilityAccount.Builder.getInstance()
								.withIban(liabilityAccountType.getIban())
								.withBankAccountNumber(liabilityAccountType.getBankAccountNumber())
								.withBankAccountName(liabilityAccountType.getBankAccountName())
								.withBankAccountCountry(liabilityAccountType.getBankAccountCountry())
								.withBankAccountCurrency(liabilityAccountType.getBankAccountCurrency())
								.withBalanceCurrency(liabilityAccountType.getBankAccountCurrency())
								.withOpeningDate(localDateToDate(liabilityAccountType.getOpeningDate()))
								.withClosingDate(localDateToDate(liabilityAccountType.getClosingDate()))
								.withTotalTaxValue(liabilityAccountType.getTotalTaxValue())
								.withTotalGrossRevenueB(liabilityAccountType.getTotalGrossRevenueB())
								.withReferenceDate(localDateToDate(
										liabilityAccountType.getTaxValue() != null ? liabilityAccountType.getTaxValue().getReferenceDate() : null))
								.withName(liabilityAccountType.getTaxValue() != null ? liabilityAccountType.getTaxValue().getName() : null)
								.withBalanceCurrency(
										liabilityAccountType.getTaxValue() != null ? liabilityAccountType.getTaxValue().getBalanceCurrency() : null)
								.withBalance(liabilityAccountType.getTaxValue() != null ? liabilityAccountType.getTaxValue().getBalance() : null)
								.withExchangeRate(
										liabilityAccountType.getTaxValue() != null ? liabilityAccountType.getTaxValue().getExchangeRate() : null)
								.withValue(liabilityAccountType.getTaxValue() != null ? liabilityAccountType.getTaxValue().getValue() : null)
								.build());
			});
			schulden = Schulden.Builder.getInstance()
					.withTotalTaxValue(taxStatement.getListOfLiabilities().getTotalTaxValue())
					.withTotalGrossRevenueB(taxStatement.getListOfLiabilities().getTotalGrossRevenueB())
					.withLiabilityAccounts(liabilityAccounts)
					.build();
		}

		Wertschriften wertschriften = null;
		if (taxStatement.getListOfSecurities() != null) {
			List<Security> securities = new ArrayList<>();
			// Depots are flattened: the securities of all depots go into one list, depot by depot
			// and in source order within each depot. Each security records its depot number,
			// because the depot level itself is not kept. Example: depots holding 2 and 3
			// securities give 5 entries, and the first two carry the first depot's number.
			taxStatement.getListOfSecurities().getDepot().forEach(
					securityDepotType -> {
						securityDepotType.getSecurity().forEach(securitySecurityType -> {
							securities.add(buildSecurity(securityDepotType, securitySecurityType));
						});
					});

			// All Wertschriften totals, including the cantonal and USA-specific ones, are copied
			// from the list element and not summed from the flattened securities.
			wertschriften = Wertschriften.Builder.getInstance()
					.withTotalGrossRevenueA(taxStatement.getListOfSecurities().getTotalGrossRevenueA())
					.withTotalGrossRevenueB(taxStatement.getListOfSecurities().getTotalGrossRevenueB())
					.withTotalGrossRevenueIUP(taxStatement.getListOfSecurities().getTotalGrossRevenueIUP())
					.withTotalLumpSumTaxCredit(taxStatement.getListOfSecurities().getTotalLumpSumTaxCredit())
					.withTotalNonRecoverableTax(taxStatement.getListOfSecurities().getTotalNonRecoverableTax())
					.withSecurities(securities)
					.withTotalTaxValue(taxStatement.getListOfSecurities().getTotalTaxValue())
					.withTotalAdditionalWithHoldingTaxUSA(taxStatement.getListOfSecurities().getTotalAdditionalWithHoldingTaxUSA())
					.withTotalGrossRevenueConversion(taxStatement.getListOfSecurities().getTotalGrossRevenueConversion())
					.withTotalGrossRevenueACanton(taxStatement.getListOfSecurities().getTotalGrossRevenueACanton())
					.withTotalGrossRevenueBCanton(taxStatement.getListOfSecurities().getTotalGrossRevenueBCanton())
					.withTotalWithHoldingTaxClaim(taxStatement.getListOfSecurities().getTotalWithHoldingTaxClaim())
					.build();
		}

		Spesen spesen = null;
		// Expenses have no nested tax value, so each field maps directly, and a missing expense
		// list leaves spesen null.
		if (taxStatement.getListOfExpenses() != null) {
			List<Expense> expenses = new ArrayList<>();
			taxStatement.getListOfExpenses().getExpense().forEach(expenseType -> {
				expenses.add(
						Expense.Builder.getInstance()
								.withReferenceDate(localDateToDate(expenseType.getReferenceDate()))
								.withName(expenseType.getName())
								.withIban(expenseType.getIban())
								.withBankAccountNumber(expenseType.getBankAccountNumber())
								.withDepotNumber(expenseType.getDepotNumber())
								.withAmountCurrency(expenseType.getAmountCurrency())
								.withAmount(expenseType.getAmount())
								.withExchangeRate(expenseType.getExchangeRate())
								.withExpenses(expenseType.getExpenses())
								.withExpensesDeductible(expenseType.getExpensesDeductible())
								.withExpensesDeductibleCanton(expenseType.getExpensesDeductibleCanton())
								.build());
			});

			spesen = Spesen.Builder.getInstance()
					.withTotalExpenses(taxStatement.getListOfExpenses().getTotalExpenses())
					.withTotalExpensesDeductible(taxStatement.getListOfExpenses().getTotalExpensesDeductible())
					.withTotalExpensesDeductibleCanton(taxStatement.getListOfExpenses().getTotalExpensesDeductibleCanton())
					.withExpenses(expenses)
					.build();
		}

		// The creation date is a date-time converted as UTC, while the period bounds are plain
		// dates converted at midnight in the JVM default zone, so the two conversions can differ
		// by the zone offset. Any section left null above is passed on as null.
		return Steuerauszug.Builder.getInstance()
				.withId(taxStatement.getId())
				.withCreationDate(localDateTimeToDate(taxStatement.getCreationDate()))
				.withTaxPeriod(taxStatement.getTaxPeriod())
				.withPeriodFrom(localDateToDate(taxStatement.getPeriodFrom()))
				.withPeriodTo(localDateToDate(taxStatement.getPeriodTo()))
				.withCountry(taxStatement.getCountry())
				.withCanton(taxStatement.getCanton())
				.withTotalTaxValue(taxStatement.getTotalTaxValue())
				.withTotalGrossRevenueA(taxStatement.getTotalGrossRevenueA())
				.withTotalGrossRevenueACanton(taxStatement.getTotalGrossRevenueACanton())
				.withTotalGrossRevenueB(taxStatement.getTotalGrossRevenueB())
				.withTotalGrossRevenueBCanton(taxStatement.getTotalGrossRevenueBCanton())
				.withTotalWithHoldingTaxClaim(taxStatement.getTotalWithHoldingTaxClaim())
				.withLei(taxStatement.getInstitution().getLei())
				.withOrganisationName(taxStatement.getInstitution().getName())
				.withUid(extractInstitutionUid(taxStatement.getInstitution()))
				.withClients(clients)
				.withKonten(konten)
				.withSchulden(schulden)
				.withWertschriften(wertschriften)
				.withSpesen(spesen)
				.build();
	}

	/**
	 * Returns the institution's UID organisation id, or null when either the institution or its
	 * UID element is missing. Both levels are checked, so neither missing element throws.
	 */
	private static @Nullable Integer extractInstitutionUid(@Nullable InstitutionType institution) {
		if (institution != null && institution.getUid() != null) {
			return institution.getUid().getUidOrganisationId();
		}
		return null;
	}

	/**
	 * Maps one security together with the number of the depot it came from. Its nested tax value,
	 * payments and stocks come from buildTaxValue, buildPayments and buildStocks, and each of
	 * these may return null.
	 */
	private static @NonNull
	Security buildSecurity(SecurityDepotType securityDepotType, SecuritySecurityType securitySecurityType) {
		return Security.Builder.getInstance()
				.withDepotNumber(securityDepotType.getDepotNumber())
				.withPositionId(securitySecurityType.getPositionId())
				.withValorNumber(securitySecurityType.getValorNumber())
				.withIsin(securitySecurityType.getIsin())
				.withCountry(securitySecurityType.getCountry())
				.withCity(securitySecurityType.getCity())
				.withCurrency(securitySecurityType.getCurrency())
				.withQuotationType(securitySecurityType.getQuotationType())
				.withNominalValue(securitySecurityType.getNominalValue())
				.withSecurityCategory(securitySecurityType.getSecurityCategory())
				.withSecurityType(securitySecurityType.getSecurityType())
				.withSecurityName(securitySecurityType.getSecurityName())
				.withIssueDate(localDateToDate(securitySecurityType.getIssueDate()))
				.withRedemptionDate(localDateToDate(securitySecurityType.getRedemptionDate()))
				.withRedemptionDateEarly(localDateToDate(securitySecurityType.getRedemptionDateEarly()))
				.withIssuePrice(securitySecurityType.getIssuePrice())
				.withRedemptionPrice(securitySecurityType.getRedemptionPrice())
				.withRedemptionPriceEarly(securitySecurityType.getRedemptionPriceEarly())
				.withInterestRate(securitySecurityType.getInterestRate())
				.withVariableInterest(securitySecurityType.isVariableInterest())
				.withIup(securitySecurityType.isIup())
				.withBfp(securitySecurityType.isBfp())
				.withTaxValue(buildTaxValue(securitySecurityType))
				.withPayments(buildPayments(securitySecurityType))
				.withStocks(buildStocks(securitySecurityType))
				.build();
	}

	/**
	 * Returns null when the security's stock list is null and an empty list when it is empty, so
	 * that distinction reaches the caller. Otherwise it builds one Stock per entry in source
	 * order, converting the reference and blocking dates.
	 */
	private static @Nullable List<Stock> buildStocks(SecuritySecurityType securitySecurityType) {
		if (securitySecurityType.getStock() == null) {
			return null;
		}
		List<Stock> stocks = new ArrayList<>();
		securitySecurityType.getStock().forEach(stockType -> {
			stocks.add(Stock.Builder.getInstance()
					.withBalance(stockType.getBalance())
					.withName(stockType.getName())
					.withValue(stockType.getValue())
					.withExchangeRate(stockType.getExchangeRate())
					.withQuotationType(stockType.getQuotationType())
					.withReferenceDate(localDateToDate(stockType.getReferenceDate()))
					.withUnitPrice(stockType.getUnitPrice())
					.withBalanceCurrency(stockType.getBalanceCurrency())
					.withBlocked(stockType.isBlocked())
					.withBlockingTo(localDateToDate(stockType.getBlockingTo()))
					.withQuantity(stockType.getQuantity())
					.withReductionCost(stockType.getReductionCost())
					.withMutation(stockType.isMutation())
					.build());
		});
		return stocks;
	}

	/**
	 * Maps each payment in order, including its optional single disposition and its purchase list.
	 * Both reuse buildPurchaseDisposition, so dispositions and purchases are represented by the
	 * same type. Returns null only when the payment list itself is null.
	 */
	private static @Nullable List<Payment> buildPayments(SecuritySecurityType securitySecurityType) {
		if (securitySecurityType.getPayment() == null) {
			return null;
		}
		List<Payment> payments = new ArrayList<>();
		securitySecurityType.getPayment().forEach(paymentType -> {
			payments.add(Payment.PaymentBuilder.aPayment()
					.withPaymentDate(localDateToDate(paymentType.getPaymentDate()))
					.withExDate(localDateToDate(paymentType.getExDate()))
					.withName(paymentType.getName())
					.withQuotationType(paymentType.getQuotationType())
					.withQuantity(paymentType.getQuantity())
					.withAmountCurrency(paymentType.getAmountCurrency())
					.withAmountPerUnit(paymentType.getAmountPerUnit())
					.withAmount(paymentType.getAmount())
					.withExchangeRate(paymentType.getExchangeRate())
					.withGrossRevenueA(paymentType.getGrossRevenueA())
					.withGrossRevenueACanton(paymentType.getGrossRevenueACanton())
					.withGrossRevenueB(paymentType.getGrossRevenueB())
					.withGrossRevenueBCanton(paymentType.getGrossRevenueBCanton())
					.withWithHoldingTaxClaim(paymentType.getWithHoldingTaxClaim())
					.withLumpSumTaxCredit(paymentType.isLumpSumTaxCredit())
					.withLumpSumTaxCreditPercent(paymentType.getLumpSumTaxCreditPercent())
					.withLumpSumTaxCreditAmount(paymentType.getLumpSumTaxCreditAmount())
					.withNonRecoverableTaxPercent(paymentType.getNonRecoverableTaxPercent())
					.withNonRecoverableTaxAmount(paymentType.getNonRecoverableTaxAmount())
					.withAdditionalWithHoldingTaxUSA(paymentType.getAdditionalWithHoldingTaxUSA())
					.withIup(paymentType.isIup())
					.withConversion(paymentType.isConversion())
					.withGratis(paymentType.isGratis())
					.withSecuritiesLending(paymentType.isSecuritiesLending())
					.withLendingFee(paymentType.isLendingFee())
					.withRetrocession(paymentType.isRetrocession())
					.withUndefined(paymentType.isUndefined())
					.withKursliste(paymentType.isKursliste())
					.withSign(paymentType.getSign())
					.withDisposition(buildPurchaseDisposition(paymentType.getDisposition()))
					.withPurchases(buildPurchases(paymentType.getPurchase()))
					.build());
		});
		return payments;
	}

	/**
	 * A null list gives null. Otherwise every purchase is mapped in order, and because
	 * buildPurchaseDisposition returns null for a null entry, a null element in the source list
	 * becomes a null element in the result.
	 */
	private static @Nullable
	List<PurchaseDisposition> buildPurchases(@Nullable List<SecurityPurchaseDispositionType> purchTypeList) {
		if (purchTypeList == null) {
			return null;
		}
		List<PurchaseDisposition> purchases = new ArrayList<>();
		purchTypeList.forEach(purchType -> {
			purchases.add(buildPurchaseDisposition(purchType));
		});
		return purchases;
	}

	/**
	 * Returns null for a missing element, so callers can pass optional getters straight in, as
	 * buildPayments does with getDisposition().
	 */
	private static @Nullable
	PurchaseDisposition buildPurchaseDisposition(@Nullable SecurityPurchaseDispositionType purchDispo) {
		if (purchDispo == null) {
			return null;
		}
		return PurchaseDisposition.PurchaseDispositionBuilder.aPurchaseDisposition()
				.withReferenceDate(localDateToDate(purchDispo.getReferenceDate()))
				.withQuotationType(purchDispo.getQuotationType())
				.withQuantity(purchDispo.getQuantity())
				.withBondFloor(purchDispo.getBondFloor())
				.withBalanceCurrency(purchDispo.getBalanceCurrency())
				.withUnitPrice(purchDispo.getUnitPrice())
				.withBalance(purchDispo.getBalance())
				.withReductionCost(purchDispo.getReductionCost())
				.withExchangeRate(purchDispo.getExchangeRate())
				.withValue(purchDispo.getValue())
				.build();
	}

	/**
	 * Returns null when the security has no tax value. Otherwise it copies the fields, converting
	 * the reference and blocking dates, and calls getTaxValue() again for every field it reads.
	 */
	private static @Nullable
	TaxValue buildTaxValue(SecuritySecurityType securitySecurityType) {
		return null != securitySecurityType.getTaxValue() ?
				TaxValue.Builder.getInstance()
						.withReferenceDate(localDateToDate(securitySecurityType.getTaxValue().getReferenceDate()))
						.withName(securitySecurityType.getTaxValue().getName())
						.withQuotationType(securitySecurityType.getTaxValue().getQuotationType())
						.withQuantity(securitySecurityType.getTaxValue().getQuantity())
						.withBalanceCurrency(securitySecurityType.getTaxValue().getBalanceCurrency())
						.withUnitPrice(securitySecurityType.getTaxValue().getUnitPrice())
						.withBalance(securitySecurityType.getTaxValue().getBalance())
						.withExchangeRate(securitySecurityType.getTaxValue().getExchangeRate())
						.withValue(securitySecurityType.getTaxValue().getValue())
						.withBlocked(securitySecurityType.getTaxValue().isBlocked())
						.withBlockingTo(localDateToDate(securitySecurityType.getTaxValue().getBlockingTo()))
						.withUndefined(securitySecurityType.getTaxValue().isUndefined())
						.withKursliste(securitySecurityType.getTaxValue().isKursliste())
						.build() : null;
	}

	/**
	 * Treats the LocalDateTime as UTC wall time, whatever the host zone: 10:00 becomes the instant
	 * 10:00 UTC, which shows as 11:00 in a UTC+1 zone. Null passes through as null, and an instant
	 * outside Date's range makes Date.from throw IllegalArgumentException.
	 */
	private static @Nullable Date localDateTimeToDate(LocalDateTime localDateTime) {
		if (null != localDateTime) {
			return Date.from(localDateTime.toInstant(ZoneOffset.UTC));
		}
		return null;
	}

	/**
	 * Converts a date to midnight in the JVM default time zone, so the resulting instant depends
	 * on the host. On a UTC+1 host, midnight is 23:00 UTC of the previous day; on a UTC host it is
	 * 00:00 UTC. Reading the Date back in the same zone gives back the original date, and null
	 * passes through as null.
	 */
	private static @Nullable Date localDateToDate(@Nullable LocalDate localDate) {
		if (null != localDate) {
			return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
		}
		return null;
	}
}
