/*
 * Holds the data of one payment: dates, name, quotation type, quantity, amount and currency,
 * exchange rate, gross revenue A and B with cantonal variants, withholding and lump-sum tax credit
 * figures, a set of Boolean markers, and links to purchase and disposition records. Objects come
 * from PaymentBuilder: aPayment creates an empty builder, and each with call stores one value and
 * returns the builder for chaining. Build copies all thirty-one fields into a new Payment, which
 * offers getters and no setters. Anything not set stays null.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor.dto;

import ch.ech.xmlns.ech_0196._2.QuotationTypeType;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * The Boolean fields are wrapper types, so each has three states: null when the builder never
 * received a value, otherwise true or false. Unboxing one of them into a boolean throws a
 * NullPointerException when it is null, so callers must check first.
 */
public class Payment {
	private @Nullable Date paymentDate;
	private @Nullable Date exDate;
	private @Nullable String name;
	/**
	 * Stored as the type from the ch.ech.xmlns.ech_0196 package rather than as a String, so
	 * callers compare it against that type's values.
	 */
	private @Nullable QuotationTypeType quotationType;
	private @Nullable BigDecimal quantity;
	private @Nullable String amountCurrency;
	private @Nullable BigDecimal amountPerUnit;
	private @Nullable BigDecimal amount;
	private @Nullable BigDecimal exchangeRate;
	private @Nullable BigDecimal grossRevenueA;
	private @Nullable BigDecimal grossRevenueACanton;
	private @Nullable BigDecimal grossRevenueB;
	private @Nullable BigDecimal grossRevenueBCanton;
	private @Nullable BigDecimal withHoldingTaxClaim;
	private @Nullable Boolean lumpSumTaxCredit;
	private @Nullable BigDecimal lumpSumTaxCreditPercent;
	private @Nullable BigDecimal lumpSumTaxCreditAmount;
	private @Nullable BigDecimal nonRecoverableTaxPercent;
	private @Nullable BigDecimal nonRecoverableTaxAmount;
	private @Nullable BigDecimal additionalWithHoldingTaxUSA;
	private @Nullable Boolean iup;
	private @Nullable Boolean conversion;
	private @Nullable Boolean gratis;
	private @Nullable Boolean securitiesLending;
	private @Nullable Boolean lendingFee;
	private @Nullable Boolean retrocession;
	private @Nullable Boolean undefined;
	private @Nullable Boolean kursliste;
	private @Nullable String sign;
	/**
	 * The single disposition and the purchases list share the element type PurchaseDisposition,
	 * and either may be null. The list is held by reference, so whoever supplied it keeps a shared
	 * handle.
	 */
	private @Nullable PurchaseDisposition disposition;
	private @Nullable List<PurchaseDisposition> purchases;

	//CHECKSTYLE:OFF
	public static final class PaymentBuilder {
		/**
		 * Each builder field matches the Payment field of the same name. Adding a field therefore
		 * needs a field here, a setter, a copy line in build and a getter on Payment.
		 */
		private @Nullable Date paymentDate;
		private @Nullable Date exDate;
		private @Nullable String name;
		private @Nullable QuotationTypeType quotationType;
		private @Nullable BigDecimal quantity;
		private @Nullable String amountCurrency;
		private @Nullable BigDecimal amountPerUnit;
		private @Nullable BigDecimal amount;
		private @Nullable BigDecimal exchangeRate;
		private @Nullable BigDecimal grossRevenueA;
		private @Nullable BigDecimal grossRevenueACanton;
		private @Nullable BigDecimal grossRevenueB;
		private @Nullable BigDecimal grossRevenueBCanton;
		private @Nullable BigDecimal withHoldingTaxClaim;
		private @Nullable Boolean lumpSumTaxCredit;
		private @Nullable BigDecimal lumpSumTaxCreditPercent;
		private @Nullable BigDecimal lumpSumTaxCreditAmount;
		private @Nullable BigDecimal nonRecoverableTaxPercent;
		private @Nullable BigDecimal nonRecoverableTaxAmount;
		private @Nullable BigDecimal additionalWithHoldingTaxUSA;
		private @Nullable Boolean iup;
		private @Nullable Boolean conversion;
		private @Nullable Boolean gratis;
		private @Nullable Boolean securitiesLending;
		private @Nullable Boolean lendingFee;
		private @Nullable Boolean retrocession;
		private @Nullable Boolean undefined;
		private @Nullable Boolean kursliste;
		private @Nullable String sign;
		private @Nullable PurchaseDisposition disposition;
		private @Nullable List<PurchaseDisposition> purchases;

		/**
		 * Private, so aPayment is the only way to start a builder.
		 */
		private PaymentBuilder() {
		}

		/**
		 * For example, aPayment().withAmount(new
		 * BigDecimal("12.50")).withAmountCurrency("CHF").build() yields a Payment whose getAmount
		 * returns 12.50 and whose getAmountCurrency returns CHF, while every other getter returns
		 * null.
		 */
		public static PaymentBuilder aPayment() {
			return new PaymentBuilder();
		}

		/**
		 * Setters store the argument as given, without validation, copying or null checks. Calling
		 * the same setter twice keeps only the last value.
		 */
		public PaymentBuilder withPaymentDate(Date paymentDate) {
			this.paymentDate = paymentDate;
			return this;
		}

		public PaymentBuilder withExDate(Date exDate) {
			this.exDate = exDate;
			return this;
		}

		public PaymentBuilder withName(String name) {
			this.name = name;
			return this;
		}

		public PaymentBuilder withQuotationType(QuotationTypeType quotationType) {
			this.quotationType = quotationType;
			return this;
		}

		public PaymentBuilder withQuantity(BigDecimal quantity) {
			this.quantity = quantity;
			return this;
		}

		public PaymentBuilder withAmountCurrency(String amountCurrency) {
			this.amountCurrency = amountCurrency;
			return this;
		}

		public PaymentBuilder withAmountPerUnit(BigDecimal amountPerUnit) {
			this.amountPerUnit = amountPerUnit;
			return this;
		}

		public PaymentBuilder withAmount(BigDecimal amount) {
			this.amount = amount;
			return this;
		}

		public PaymentBuilder withExchangeRate(BigDecimal exchangeRate) {
			this.exchangeRate = exchangeRate;
			return this;
		}

		public PaymentBuilder withGrossRevenueA(BigDecimal grossRevenueA) {
			this.grossRevenueA = grossRevenueA;
			return this;
		}

		public PaymentBuilder withGrossRevenueACanton(BigDecimal grossRevenueACanton) {
			this.grossRevenueACanton = grossRevenueACanton;
			return this;
		}

		public PaymentBuilder withGrossRevenueB(BigDecimal grossRevenueB) {
			this.grossRevenueB = grossRevenueB;
			return this;
		}

		public PaymentBuilder withGrossRevenueBCanton(BigDecimal grossRevenueBCanton) {
			this.grossRevenueBCanton = grossRevenueBCanton;
			return this;
		}

		public PaymentBuilder withWithHoldingTaxClaim(BigDecimal withHoldingTaxClaim) {
			this.withHoldingTaxClaim = withHoldingTaxClaim;
			return this;
		}

		/**
		 * The flag is kept apart from the percent and amount below, and nothing here checks that
		 * they agree. A Payment can therefore carry an amount while the flag is false or null.
		 */
		public PaymentBuilder withLumpSumTaxCredit(Boolean lumpSumTaxCredit) {
			this.lumpSumTaxCredit = lumpSumTaxCredit;
			return this;
		}

		public PaymentBuilder withLumpSumTaxCreditPercent(BigDecimal lumpSumTaxCreditPercent) {
			this.lumpSumTaxCreditPercent = lumpSumTaxCreditPercent;
			return this;
		}

		public PaymentBuilder withLumpSumTaxCreditAmount(BigDecimal lumpSumTaxCreditAmount) {
			this.lumpSumTaxCreditAmount = lumpSumTaxCreditAmount;
			return this;
		}

		public PaymentBuilder withNonRecoverableTaxPercent(BigDecimal nonRecoverableTaxPercent) {
			this.nonRecoverableTaxPercent = nonRecoverableTaxPercent;
			return this;
		}

		public PaymentBuilder withNonRecoverableTaxAmount(BigDecimal nonRecoverableTaxAmount) {
			this.nonRecoverableTaxAmount = nonRecoverableTaxAmount;
			return this;
		}

		public PaymentBuilder withAdditionalWithHoldingTaxUSA(BigDecimal additionalWithHoldingTaxUSA) {
			this.additionalWithHoldingTaxUSA = additionalWithHoldingTaxUSA;
			return this;
		}

		public PaymentBuilder withIup(Boolean iup) {
			this.iup = iup;
			return this;
		}

		public PaymentBuilder withConversion(Boolean conversion) {
			this.conversion = conversion;
			return this;
		}

		public PaymentBuilder withGratis(Boolean gratis) {
			this.gratis = gratis;
			return this;
		}

		public PaymentBuilder withSecuritiesLending(Boolean securitiesLending) {
			this.securitiesLending = securitiesLending;
			return this;
		}

		public PaymentBuilder withLendingFee(Boolean lendingFee) {
			this.lendingFee = lendingFee;
			return this;
		}

		public PaymentBuilder withRetrocession(Boolean retrocession) {
			this.retrocession = retrocession;
			return this;
		}

		public PaymentBuilder withUndefined(Boolean undefined) {
			this.undefined = undefined;
			return this;
		}

		public PaymentBuilder withKursliste(Boolean kursliste) {
			this.kursliste = kursliste;
			return this;
		}

		public PaymentBuilder withSign(String sign) {
			this.sign = sign;
			return this;
		}

		public PaymentBuilder withDisposition(@Nullable PurchaseDisposition disposition) {
			this.disposition = disposition;
			return this;
		}

		public PaymentBuilder withPurchases(@Nullable List<PurchaseDisposition> purchases) {
			this.purchases = purchases;
			return this;
		}

		/**
		 * Copies all thirty-one fields, and the order has no effect because each target is written
		 * once. A field added to Payment without a matching line here stays null in every built
		 * object. The builder is not reset, so further payments built from it start from the same
		 * values and share the same Date, BigDecimal and list references.
		 */
		public Payment build() {
			Payment payment = new Payment();
			payment.paymentDate = this.paymentDate;
			payment.grossRevenueA = this.grossRevenueA;
			payment.lumpSumTaxCredit = this.lumpSumTaxCredit;
			payment.lumpSumTaxCreditPercent = this.lumpSumTaxCreditPercent;
			payment.conversion = this.conversion;
			payment.name = this.name;
			payment.sign = this.sign;
			payment.amount = this.amount;
			payment.amountCurrency = this.amountCurrency;
			payment.kursliste = this.kursliste;
			payment.iup = this.iup;
			payment.lendingFee = this.lendingFee;
			payment.quotationType = this.quotationType;
			payment.nonRecoverableTaxAmount = this.nonRecoverableTaxAmount;
			payment.gratis = this.gratis;
			payment.lumpSumTaxCreditAmount = this.lumpSumTaxCreditAmount;
			payment.amountPerUnit = this.amountPerUnit;
			payment.undefined = this.undefined;
			payment.exchangeRate = this.exchangeRate;
			payment.quantity = this.quantity;
			payment.securitiesLending = this.securitiesLending;
			payment.grossRevenueB = this.grossRevenueB;
			payment.exDate = this.exDate;
			payment.withHoldingTaxClaim = this.withHoldingTaxClaim;
			payment.grossRevenueACanton = this.grossRevenueACanton;
			payment.nonRecoverableTaxPercent = this.nonRecoverableTaxPercent;
			payment.additionalWithHoldingTaxUSA = this.additionalWithHoldingTaxUSA;
			payment.retrocession = this.retrocession;
			payment.grossRevenueBCanton = this.grossRevenueBCanton;
			payment.disposition = this.disposition;
			payment.purchases = this.purchases;
			return payment;
		}
	}//CHECKSTYLE:ON

	/**
	 * Getters return the stored references. Date and List values are mutable, so a change made
	 * through them shows up in this Payment and in any other Payment built from the same builder
	 * values.
	 */
	public @Nullable Date getPaymentDate() {
		return paymentDate;
	}

	public @Nullable Date getExDate() {
		return exDate;
	}

	public @Nullable String getName() {
		return name;
	}

	public @Nullable QuotationTypeType getQuotationType() {
		return quotationType;
	}

	public @Nullable BigDecimal getQuantity() {
		return quantity;
	}

	public @Nullable String getAmountCurrency() {
		return amountCurrency;
	}

	public @Nullable BigDecimal getAmountPerUnit() {
		return amountPerUnit;
	}

	public @Nullable BigDecimal getAmount() {
		return amount;
	}

	public @Nullable BigDecimal getExchangeRate() {
		return exchangeRate;
	}

	public @Nullable BigDecimal getGrossRevenueA() {
		return grossRevenueA;
	}

	public @Nullable BigDecimal getGrossRevenueACanton() {
		return grossRevenueACanton;
	}

	public @Nullable BigDecimal getGrossRevenueB() {
		return grossRevenueB;
	}

	public @Nullable BigDecimal getGrossRevenueBCanton() {
		return grossRevenueBCanton;
	}

	public @Nullable BigDecimal getWithHoldingTaxClaim() {
		return withHoldingTaxClaim;
	}

	/**
	 * Returns the wrapper, not a primitive, so null means the flag was never set.
	 */
	public @Nullable Boolean getLumpSumTaxCredit() {
		return lumpSumTaxCredit;
	}

	public @Nullable BigDecimal getLumpSumTaxCreditPercent() {
		return lumpSumTaxCreditPercent;
	}

	public @Nullable BigDecimal getLumpSumTaxCreditAmount() {
		return lumpSumTaxCreditAmount;
	}

	public @Nullable BigDecimal getNonRecoverableTaxPercent() {
		return nonRecoverableTaxPercent;
	}

	public @Nullable BigDecimal getNonRecoverableTaxAmount() {
		return nonRecoverableTaxAmount;
	}

	public @Nullable BigDecimal getAdditionalWithHoldingTaxUSA() {
		return additionalWithHoldingTaxUSA;
	}

	public @Nullable Boolean getIup() {
		return iup;
	}

	public @Nullable Boolean getConversion() {
		return conversion;
	}

	public @Nullable Boolean getGratis() {
		return gratis;
	}

	public @Nullable Boolean getSecuritiesLending() {
		return securitiesLending;
	}

	public @Nullable Boolean getLendingFee() {
		return lendingFee;
	}

	public @Nullable Boolean getRetrocession() {
		return retrocession;
	}

	public @Nullable Boolean getUndefined() {
		return undefined;
	}

	public @Nullable Boolean getKursliste() {
		return kursliste;
	}

	public @Nullable String getSign() {
		return sign;
	}

	public @Nullable PurchaseDisposition getDisposition() {
		return disposition;
	}

	public @Nullable List<PurchaseDisposition> getPurchases() {
		return purchases;
	}
}
