/*
 * Carries one liability account: bank account identity fields, opening and closing dates, tax
 * totals, and a reference-date balance with its currency, exchange rate and value. Instances are
 * created through Builder.getInstance and filled by chained with calls, each of which overwrites
 * one field and returns the same builder. Build then turns the builder into a LiabilityAccount
 * that only offers getters. No field is required, so building after no with calls yields an object
 * whose getters all return null.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor.dto;

import java.math.BigDecimal;
import java.util.Date;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Exposes only getters. Fields are set by the nested Builder, which as a nested class can write
 * these private fields directly, or they stay null when the implicit no-argument constructor is
 * used.
 */
public class LiabilityAccount {
	private @Nullable String iban;
	private @Nullable String bankAccountNumber;
	private @Nullable String bankAccountName;
	private @Nullable String bankAccountCountry;
	private @Nullable String bankAccountCurrency;
	private @Nullable Date openingDate;
	private @Nullable Date closingDate;
	private @Nullable BigDecimal totalTaxValue;
	private @Nullable BigDecimal totalGrossRevenueB;
	private @Nullable Date referenceDate;
	private @Nullable String name;
	private @Nullable String balanceCurrency;
	private @Nullable BigDecimal balance;
	private @Nullable BigDecimal exchangeRate;
	private @Nullable BigDecimal value;

	public @Nullable String getIban() {
		return iban;
	}

	public @Nullable String getBankAccountNumber() {
		return bankAccountNumber;
	}

	public @Nullable String getBankAccountName() {
		return bankAccountName;
	}

	public @Nullable String getBankAccountCountry() {
		return bankAccountCountry;
	}

	public @Nullable String getBankAccountCurrency() {
		return bankAccountCurrency;
	}

	/**
	 * Returns the stored java.util.Date instance itself. Date is mutable, so a caller that changes
	 * it changes this account too.
	 */
	public @Nullable Date getOpeningDate() {
		return openingDate;
	}

	public @Nullable Date getClosingDate() {
		return closingDate;
	}

	public @Nullable BigDecimal getTotalTaxValue() {
		return totalTaxValue;
	}

	public @Nullable BigDecimal getTotalGrossRevenueB() {
		return totalGrossRevenueB;
	}

	public @Nullable Date getReferenceDate() {
		return referenceDate;
	}

	public @Nullable String getName() {
		return name;
	}

	public @Nullable String getBalanceCurrency() {
		return balanceCurrency;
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
	 * Mirrors the outer fields one to one. Its state persists between build calls, so a builder
	 * reused for a second account still carries every value set for the first unless it is
	 * overwritten.
	 */
	public static final class Builder {
		private @Nullable String iban;
		private @Nullable String bankAccountNumber;
		private @Nullable String bankAccountName;
		private @Nullable String bankAccountCountry;
		private @Nullable String bankAccountCurrency;
		private @Nullable Date openingDate;
		private @Nullable Date closingDate;
		private @Nullable BigDecimal totalTaxValue;
		private @Nullable BigDecimal totalGrossRevenueB;
		private @Nullable Date referenceDate;
		private @Nullable String name;
		private @Nullable String balanceCurrency;
		private @Nullable BigDecimal balance;
		private @Nullable BigDecimal exchangeRate;
		private @Nullable BigDecimal value;

		/**
		 * Private, so getInstance is the only way to obtain a builder.
		 */
		private Builder() {
		}

		public static Builder getInstance() {
			return new Builder();
		}

		public @NonNull Builder withIban(String val) {
			iban = val;
			return this;
		}

		public @NonNull Builder withBankAccountNumber(String val) {
			bankAccountNumber = val;
			return this;
		}

		public @NonNull Builder withBankAccountName(String val) {
			bankAccountName = val;
			return this;
		}

		public @NonNull Builder withBankAccountCountry(String val) {
			bankAccountCountry = val;
			return this;
		}

		public @NonNull Builder withBankAccountCurrency(String val) {
			bankAccountCurrency = val;
			return this;
		}

		public @NonNull Builder withOpeningDate(@Nullable Date val) {
			openingDate = val;
			return this;
		}

		public @NonNull Builder withClosingDate(@Nullable Date val) {
			closingDate = val;
			return this;
		}

		public @NonNull Builder withTotalTaxValue(BigDecimal val) {
			totalTaxValue = val;
			return this;
		}

		public @NonNull Builder withTotalGrossRevenueB(BigDecimal val) {
			totalGrossRevenueB = val;
			return this;
		}

		public @NonNull Builder withReferenceDate(@Nullable Date val) {
			referenceDate = val;
			return this;
		}

		public @NonNull Builder withName(@Nullable String val) {
			name = val;
			return this;
		}

		public @NonNull Builder withBalanceCurrency(@Nullable String val) {
			balanceCurrency = val;
			return this;
		}

		public @NonNull Builder withBalance(@Nullable BigDecimal val) {
			balance = val;
			return this;
		}

		public @NonNull Builder withExchangeRate(@Nullable BigDecimal val) {
			exchangeRate = val;
			return this;
		}

		public @NonNull Builder withValue(@Nullable BigDecimal val) {
			value = val;
			return this;
		}

		/**
		 * Copies all fifteen builder fields into a new LiabilityAccount, and each target field is
		 * written exactly once, so the order has no effect. Date and BigDecimal references are
		 * shared, not cloned.
		 */
		public @NonNull LiabilityAccount build() {
			LiabilityAccount liabilityAccount = new LiabilityAccount();
			liabilityAccount.bankAccountName = bankAccountName;
			liabilityAccount.closingDate = closingDate;
			liabilityAccount.name = name;
			liabilityAccount.balance = balance;
			liabilityAccount.iban = iban;
			liabilityAccount.referenceDate = referenceDate;
			liabilityAccount.bankAccountCurrency = bankAccountCurrency;
			liabilityAccount.totalGrossRevenueB = totalGrossRevenueB;
			liabilityAccount.bankAccountCountry = bankAccountCountry;
			liabilityAccount.exchangeRate = exchangeRate;
			liabilityAccount.value = value;
			liabilityAccount.bankAccountNumber = bankAccountNumber;
			liabilityAccount.openingDate = openingDate;
			liabilityAccount.balanceCurrency = balanceCurrency;
			liabilityAccount.totalTaxValue = totalTaxValue;
			return liabilityAccount;
		}
	}
}
