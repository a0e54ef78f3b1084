/*
 * Holds ten nullable values (a date, a quotation type, a currency code and seven BigDecimal
 * amounts), which are filled only through the nested builder. A caller gets a builder from
 * aPurchaseDisposition, chains with* calls in any order, then calls build, which copies every
 * staged value into a new instance. Nothing is validated, so any value that was never set stays
 * null and build never throws.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor.dto;

import ch.ech.xmlns.ech_0196._2.QuotationTypeType;

import java.math.BigDecimal;
import java.util.Date;

import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * No constructor is declared, so the implicit public one yields an instance with all ten fields
 * null. There are no setters; the fields are assigned only by PurchaseDispositionBuilder.build,
 * which can reach them because it is nested in this class.
 */
public class PurchaseDisposition {

	/**
	 * Each field stays null unless the builder staged a value, and the getters return it
	 * unchanged, so callers must null-check every one.
	 */
	@Nullable private Date referenceDate;
	@Nullable private QuotationTypeType quotationType;
	@Nullable private BigDecimal quantity;
	@Nullable private BigDecimal bondFloor;
	@Nullable private String balanceCurrency;
	@Nullable private BigDecimal unitPrice;
	@Nullable private BigDecimal balance;
	@Nullable private BigDecimal reductionCost;
	@Nullable private BigDecimal exchangeRate;
	@Nullable private BigDecimal value;

	@Nullable
	public Date getReferenceDate() {
		return referenceDate;
	}

	@Nullable
	public QuotationTypeType getQuotationType() {
		return quotationType;
	}

	@Nullable
	public BigDecimal getQuantity() {
		return quantity;
	}

	@Nullable
	public BigDecimal getBondFloor() {
		return bondFloor;
	}

	@Nullable
	public String getBalanceCurrency() {
		return balanceCurrency;
	}

	@Nullable
	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	@Nullable
	public BigDecimal getBalance() {
		return balance;
	}

	@Nullable
	public BigDecimal getReductionCost() {
		return reductionCost;
	}

	@Nullable
	public BigDecimal getExchangeRate() {
		return exchangeRate;
	}

	@Nullable
	public BigDecimal getValue() {
		return value;
	}

	/**
	 * Each with* method overwrites any earlier value for its field and returns this builder so
	 * calls can be chained. The same builder may be reused: each build call makes a separate
	 * instance with the values staged at that moment.
	 */
	public static final class PurchaseDispositionBuilder {
		@Nullable private Date referenceDate;
		@Nullable private QuotationTypeType quotationType;
		@Nullable private BigDecimal quantity;
		@Nullable private BigDecimal bondFloor;
		@Nullable private String balanceCurrency;
		@Nullable private BigDecimal unitPrice;
		@Nullable private BigDecimal balance;
		@Nullable private BigDecimal reductionCost;
		@Nullable private BigDecimal exchangeRate;
		@Nullable private BigDecimal value;

		/**
		 * Private, so aPurchaseDisposition is the only way to obtain a builder.
		 */
		private PurchaseDispositionBuilder() {
		}

		public static PurchaseDispositionBuilder aPurchaseDisposition() {
			return new PurchaseDispositionBuilder();
		}

		public PurchaseDispositionBuilder withReferenceDate(Date referenceDate) {
			this.referenceDate = referenceDate;
			return this;
		}

		public PurchaseDispositionBuilder withQuotationType(QuotationTypeType quotationType) {
			this.quotationType = quotationType;
			return this;
		}

		public PurchaseDispositionBuilder withQuantity(BigDecimal quantity) {
			this.quantity = quantity;
			return this;
		}

		public PurchaseDispositionBuilder withBondFloor(BigDecimal bondFloor) {
			this.bondFloor = bondFloor;
			return this;
		}

		public PurchaseDispositionBuilder withBalanceCurrency(String balanceCurrency) {
			this.balanceCurrency = balanceCurrency;
			return this;
		}

		public PurchaseDispositionBuilder withUnitPrice(BigDecimal unitPrice) {
			this.unitPrice = unitPrice;
			return this;
		}

		public PurchaseDispositionBuilder withBalance(BigDecimal balance) {
			this.balance = balance;
			return this;
		}

		public PurchaseDispositionBuilder withReductionCost(BigDecimal reductionCost) {
			this.reductionCost = reductionCost;
			return this;
		}

		public PurchaseDispositionBuilder withExchangeRate(BigDecimal exchangeRate) {
			this.exchangeRate = exchangeRate;
			return this;
		}

		public PurchaseDispositionBuilder withValue(BigDecimal value) {
			this.value = value;
			return this;
		}

		/**
		 * References are assigned, not copied. Date is mutable, so changing the Date passed to
		 * withReferenceDate after build also changes what getReferenceDate returns on the built
		 * instance.
		 */
		public PurchaseDisposition build() {
			PurchaseDisposition purchaseDisposition = new PurchaseDisposition();
			purchaseDisposition.quotationType = this.quotationType;
			purchaseDisposition.bondFloor = this.bondFloor;
			purchaseDisposition.unitPrice = this.unitPrice;
			purchaseDisposition.referenceDate = this.referenceDate;
			purchaseDisposition.reductionCost = this.reductionCost;
			purchaseDisposition.balance = this.balance;
			purchaseDisposition.exchangeRate = this.exchangeRate;
			purchaseDisposition.balanceCurrency = this.balanceCurrency;
			purchaseDisposition.value = this.value;
			purchaseDisposition.quantity = this.quantity;
			return purchaseDisposition;
		}
	}
}
