/*
 * Holds the values of one tax value entry in nullable fields that only the nested Builder fills
 * through chained with calls and a final build. Compared with Stock, it drops mutation and
 * reductionCost and adds the undefined and kursliste flags. Its Boolean getters use the get prefix
 * instead of is. Every value is kept exactly as passed, and none is computed from the others.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor.dto;

import ch.ech.xmlns.ech_0196._2.QuotationTypeType;

import java.math.BigDecimal;
import java.util.Date;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/** DTO für einen TaxValue */
public class TaxValue {
	private @Nullable Date referenceDate;
	private @Nullable String name;
	private @Nullable QuotationTypeType quotationType;
	private @Nullable BigDecimal quantity;
	private @Nullable String balanceCurrency;
	private @Nullable BigDecimal unitPrice;
	private @Nullable BigDecimal balance;
	private @Nullable BigDecimal exchangeRate;
	private @Nullable BigDecimal value;
	/**
	 * blocked, undefined and kursliste are true, false or null when never set.
	 * Boolean.TRUE.equals(getKursliste()) treats null as false without risking
	 * NullPointerException on unboxing.
	 */
	private @Nullable Boolean blocked;
	private @Nullable Date blockingTo;
	private @Nullable Boolean undefined;
	private @Nullable Boolean kursliste;

	public @Nullable Date getReferenceDate() {
		return referenceDate;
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

	public @Nullable String getBalanceCurrency() {
		return balanceCurrency;
	}

	public @Nullable BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public @Nullable BigDecimal getBalance() {
		return balance;
	}

	public @Nullable BigDecimal getExchangeRate() {
		return exchangeRate;
	}

	public @Nullable BigDecimal getValue() {
		return value;
	}

	/**
	 * Returns the boxed value, not a primitive, so callers must handle null before using it in a
	 * condition.
	 */
	public @Nullable Boolean getBlocked() {
		return blocked;
	}

	public @Nullable Date getBlockingTo() {
		return blockingTo;
	}

	public @Nullable Boolean getUndefined() {
		return undefined;
	}

	public @Nullable Boolean getKursliste() {
		return kursliste;
	}

	/**
	 * Parameter names match their fields, and the with methods change the builder in place and
	 * return it, so an ignored return value is harmless.
	 */
	@SuppressWarnings({ "checkstyle:HiddenField", "CheckReturnValue" })
	public static final class Builder {
		private @Nullable Date referenceDate;
		private @Nullable String name;
		private @Nullable QuotationTypeType quotationType;
		private @Nullable BigDecimal quantity;
		private @Nullable String balanceCurrency;
		private @Nullable BigDecimal unitPrice;
		private @Nullable BigDecimal balance;
		private @Nullable BigDecimal exchangeRate;
		private @Nullable BigDecimal value;
		private @Nullable Boolean blocked;
		private @Nullable Date blockingTo;
		private @Nullable Boolean undefined;
		private @Nullable Boolean kursliste;

		private Builder() {
		}

		// Returns a new builder with every field null, so separate entries never share state.
		public static Builder getInstance() {
			return new Builder();
		}

		public @NonNull Builder withReferenceDate(@Nullable Date referenceDate) {
			this.referenceDate = referenceDate;
			return this;
		}

		public @NonNull Builder withName(String name) {
			this.name = name;
			return this;
		}

		public @NonNull Builder withQuotationType(QuotationTypeType quotationType) {
			this.quotationType = quotationType;
			return this;
		}

		public @NonNull Builder withQuantity(BigDecimal quantity) {
			this.quantity = quantity;
			return this;
		}

		public @NonNull Builder withBalanceCurrency(String balanceCurrency) {
			this.balanceCurrency = balanceCurrency;
			return this;
		}

		public @NonNull Builder withUnitPrice(BigDecimal unitPrice) {
			this.unitPrice = unitPrice;
			return this;
		}

		public @NonNull Builder withBalance(BigDecimal balance) {
			this.balance = balance;
			return this;
		}

		public @NonNull Builder withExchangeRate(BigDecimal exchangeRate) {
			this.exchangeRate = exchangeRate;
			return this;
		}

		public @NonNull Builder withValue(BigDecimal value) {
			this.value = value;
			return this;
		}

		public @NonNull Builder withBlocked(Boolean blocked) {
			this.blocked = blocked;
			return this;
		}

		public @NonNull Builder withBlockingTo(@Nullable Date blockingTo) {
			this.blockingTo = blockingTo;
			return this;
		}

		// The parameter has no @Nullable, so under the Checker Framework's default it counts as
		// non-null, even though the field accepts null.
		public @NonNull Builder withUndefined(Boolean undefined) {
			this.undefined = undefined;
			return this;
		}

		public @NonNull Builder withKursliste(Boolean kursliste) {
			this.kursliste = kursliste;
			return this;
		}

		// Copies all thirteen fields, in any order, into a new TaxValue. value is taken only from
		// withValue: quantity 4, unitPrice 2.5 and exchangeRate 1.1 do not produce 11 here, and
		// value stays null unless it was set.
		public @NonNull TaxValue build() {
			TaxValue taxValue = new TaxValue();
			taxValue.quantity = quantity;
			taxValue.balanceCurrency = balanceCurrency;
			taxValue.unitPrice = unitPrice;
			taxValue.value = value;
			taxValue.kursliste = kursliste;
			taxValue.referenceDate = referenceDate;
			taxValue.balance = balance;
			taxValue.name = name;
			taxValue.exchangeRate = exchangeRate;
			taxValue.undefined = undefined;
			taxValue.quotationType = quotationType;
			taxValue.blocked = blocked;
			taxValue.blockingTo = blockingTo;
			return taxValue;
		}
	}
}
