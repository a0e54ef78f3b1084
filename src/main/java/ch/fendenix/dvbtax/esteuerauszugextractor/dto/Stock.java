/*
 * Carries the values of one stock entry in nullable fields that only the nested Builder fills.
 * Builder.getInstance creates a builder, and the with methods store values and return that same
 * builder. build creates a Stock and copies every builder field into it. The fields are not final,
 * but no method writes them after build. No value is computed from another.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor.dto;

import ch.ech.xmlns.ech_0196._2.QuotationTypeType;

import java.math.BigDecimal;
import java.util.Date;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/** DTO für einen Stock */
public class Stock {
	private @Nullable Date referenceDate;
	/**
	 * mutation and blocked are Boolean objects with three states, where null means "not set".
	 * Unboxing a null, as in if (stock.isBlocked()), throws NullPointerException.
	 */
	private @Nullable Boolean mutation;
	private @Nullable String name;
	private @Nullable QuotationTypeType quotationType;
	private @Nullable BigDecimal quantity;
	private @Nullable String balanceCurrency;
	private @Nullable BigDecimal unitPrice;
	private @Nullable BigDecimal balance;
	private @Nullable BigDecimal reductionCost;
	private @Nullable BigDecimal exchangeRate;
	/**
	 * value is not derived: with quantity 10, unitPrice 5 and no withValue call, getValue returns
	 * null rather than 50.
	 */
	private @Nullable BigDecimal value;
	private @Nullable Boolean blocked;
	private @Nullable Date blockingTo;

	public @Nullable Date getReferenceDate() {
		return referenceDate;
	}

	public @Nullable Boolean isMutation() {
		return mutation;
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

	public @Nullable BigDecimal getReductionCost() {
		return reductionCost;
	}

	public @Nullable BigDecimal getExchangeRate() {
		return exchangeRate;
	}

	public @Nullable BigDecimal getValue() {
		return value;
	}

	public @Nullable Boolean isBlocked() {
		return blocked;
	}

	public @Nullable Date getBlockingTo() {
		return blockingTo;
	}

	/**
	 * Parameter names match the fields they set, hence the hidden-field suppression. The with
	 * methods change this builder and return it, so discarding their result loses nothing.
	 */
	@SuppressWarnings({ "checkstyle:HiddenField", "CheckReturnValue" })
	public static final class Builder {
		private @Nullable Date referenceDate;
		private @Nullable Boolean mutation;
		private @Nullable String name;
		private @Nullable QuotationTypeType quotationType;
		private @Nullable BigDecimal quantity;
		private @Nullable String balanceCurrency;
		private @Nullable BigDecimal unitPrice;
		private @Nullable BigDecimal balance;
		private @Nullable BigDecimal reductionCost;
		private @Nullable BigDecimal exchangeRate;
		private @Nullable BigDecimal value;
		private @Nullable Boolean blocked;
		private @Nullable Date blockingTo;

		private Builder() {
		}

		// Each call returns a new builder with all fields null.
		public static Builder getInstance() {
			return new Builder();
		}

		public @NonNull Builder withReferenceDate(@Nullable Date referenceDate) {
			this.referenceDate = referenceDate;
			return this;
		}

		public @NonNull Builder withMutation(@Nullable Boolean mutation) {
			this.mutation = mutation;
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

		public @NonNull Builder withReductionCost(BigDecimal reductionCost) {
			this.reductionCost = reductionCost;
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

		// blockingTo is independent of blocked; build stores a date even if blocked is false or
		// was never set.
		public @NonNull Builder withBlockingTo(@Nullable Date blockingTo) {
			this.blockingTo = blockingTo;
			return this;
		}

		// Copies all thirteen builder fields into a new Stock; a field left out here would stay
		// null in every built Stock. Repeated calls give distinct objects, and because Stock does
		// not override equals, two builds with the same values compare unequal.
		public @NonNull Stock build() {
			Stock stock = new Stock();
			stock.quantity = quantity;
			stock.balanceCurrency = balanceCurrency;
			stock.unitPrice = unitPrice;
			stock.value = value;
			stock.referenceDate = referenceDate;
			stock.balance = balance;
			stock.name = name;
			stock.exchangeRate = exchangeRate;
			stock.quotationType = quotationType;
			stock.blocked = blocked;
			stock.blockingTo = blockingTo;
			stock.mutation = mutation;
			stock.reductionCost = reductionCost;
			return stock;
		}
	}
}
