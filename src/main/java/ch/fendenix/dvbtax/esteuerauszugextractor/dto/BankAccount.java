/*
 * Holds one bank account's identifiers, dates and money figures as nullable values that are filled
 * only through the nested Builder. A caller starts with Builder.getInstance and chains
 * with-methods, each of which stores one value and returns the same builder. It then calls build,
 * which copies every builder field into a fresh BankAccount. The account offers getters only, so
 * its fields are not reassigned after build, and any field whose with-method was never called
 * stays null.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor.dto;

import java.math.BigDecimal;
import java.util.Date;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * The bank account dto corresponding to the xml element ech:BankAccount
 */
public class BankAccount {
	/**
	 * Every field is written in exactly one place, Builder.build, and read only by its getter;
	 * nothing is validated, so a blank IBAN or a negative balance is stored as given.
	 */
	private @Nullable String iban;
	private @Nullable String bankAccountNumber;
	private @Nullable String bankAccountName;
	private @Nullable String bankAccountCountry;
	private @Nullable String bankAccountCurrency;
	/**
	 * Date is mutable, and these fields hold the same Date object the builder was given, not a
	 * copy, so changing that object later also changes what this account reports.
	 */
	private @Nullable Date openingDate;
	private @Nullable Date closingDate;
	private @Nullable BigDecimal totalTaxValue;
	private @Nullable BigDecimal totalGrossRevenueA;
	private @Nullable BigDecimal totalGrossRevenueB;
	private @Nullable BigDecimal totalWithHoldingTaxClaim;
	/**
	 * Nothing here derives balance, exchangeRate or value from one another; a balance of 100 with
	 * a rate of 0.9 yields no value of 90 unless 90 was passed to withValue.
	 */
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
	 * Returns the stored Date itself, so a caller that mutates it alters this account as well; the
	 * same holds for getClosingDate and getReferenceDate.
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

	public @Nullable BigDecimal getTotalGrossRevenueA() {
		return totalGrossRevenueA;
	}

	public @Nullable BigDecimal getTotalGrossRevenueB() {
		return totalGrossRevenueB;
	}

	public @Nullable BigDecimal getTotalWithHoldingTaxClaim() {
		return totalWithHoldingTaxClaim;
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

	public static final class Builder {
		private @Nullable String iban;
		private @Nullable String bankAccountNumber;
		private @Nullable String bankAccountName;
		private @Nullable String bankAccountCountry;
		private @Nullable String bankAccountCurrency;
		private @Nullable Date openingDate;
		private @Nullable Date closingDate;
		private @Nullable BigDecimal totalTaxValue;
		private @Nullable BigDecimal totalGrossRevenueA;
		private @Nullable BigDecimal totalGrossRevenueB;
		private @Nullable BigDecimal totalWithHoldingTaxClaim;
		private @Nullable Date referenceDate;
		private @Nullable String name;
		private @Nullable String balanceCurrency;
		private @Nullable BigDecimal balance;
		private @Nullable BigDecimal exchangeRate;
		private @Nullable BigDecimal value;

		private Builder() {
		}

		/**
		 * The private constructor makes this factory the only way to start a builder; each call
		 * returns a new, empty one, so separate accounts never share pending values.
		 */
		public static Builder getInstance() {
			return new Builder();
		}

		/**
		 * Like every with-method, this overwrites any earlier value rather than adding to it, so
		 * withIban(x).withIban(y) builds an account whose IBAN is y.
		 */
		public Builder withIban(String val) {
			iban = val;
			return this;
		}

		public @NonNull
		Builder withBankAccountNumber(String val) {
			bankAccountNumber = val;
			return this;
		}

		public @NonNull
		Builder withBankAccountName(String val) {
			bankAccountName = val;
			return this;
		}

		public @NonNull
		Builder withBankAccountCountry(String val) {
			bankAccountCountry = val;
			return this;
		}

		public @NonNull
		Builder withBankAccountCurrency(String val) {
			bankAccountCurrency = val;
			return this;
		}

		public @NonNull
		Builder withOpeningDate(@Nullable Date val) {
			openingDate = val;
			return this;
		}

		public @NonNull
		Builder withClosingDate(@Nullable Date val) {
			closingDate = val;
			return this;
		}

		/**
		 * The BigDecimal is stored unchanged and keeps its scale: 10.50 passed here reads back as
		 * 10.50, not 10.5.
		 */
		public @NonNull
		Builder withTotalTaxValue(BigDecimal val) {
			totalTaxValue = val;
			return this;
		}

		public @NonNull
		Builder withTotalGrossRevenueA(BigDecimal val) {
			totalGrossRevenueA = val;
			return this;
		}

		public @NonNull
		Builder withTotalGrossRevenueB(BigDecimal val) {
			totalGrossRevenueB = val;
			return this;
		}

		public @NonNull
		Builder withTotalWithHoldingTaxClaim(BigDecimal val) {
			totalWithHoldingTaxClaim = val;
			return this;
		}

		public @NonNull
		Builder withReferenceDate(@Nullable Date val) {
			referenceDate = val;
			return this;
		}

		public @NonNull
		Builder withName(@Nullable String val) {
			name = val;
			return this;
		}

		public @NonNull
		Builder withBalanceCurrency(@Nullable String val) {
			balanceCurrency = val;
			return this;
		}

		public @NonNull
		Builder withBalance(@Nullable BigDecimal val) {
			balance = val;
			return this;
		}

		public @NonNull
		Builder withExchangeRate(@Nullable BigDecimal val) {
			exchangeRate = val;
			return this;
		}

		public @NonNull
		Builder withValue(@Nullable BigDecimal val) {
			value = val;
			return this;
		}

		/**
		 * Each call makes a new BankAccount from the builder's current values and leaves the
		 * builder untouched, so it can be changed and built again; the copy order has no effect
		 * because no assignment reads another field.
		 */
		public @NonNull
		BankAccount build() {
			BankAccount bankAccount = new BankAccount();
			bankAccount.exchangeRate = this.exchangeRate;
			bankAccount.iban = this.iban;
			bankAccount.referenceDate = this.referenceDate;
			bankAccount.balanceCurrency = this.balanceCurrency;
			bankAccount.openingDate = this.openingDate;
			bankAccount.totalWithHoldingTaxClaim = this.totalWithHoldingTaxClaim;
			bankAccount.value = this.value;
			bankAccount.bankAccountNumber = this.bankAccountNumber;
			bankAccount.bankAccountCurrency = this.bankAccountCurrency;
			bankAccount.totalGrossRevenueA = this.totalGrossRevenueA;
			bankAccount.bankAccountName = this.bankAccountName;
			bankAccount.balance = this.balance;
			bankAccount.bankAccountCountry = this.bankAccountCountry;
			bankAccount.totalTaxValue = this.totalTaxValue;
			bankAccount.name = this.name;
			bankAccount.totalGrossRevenueB = this.totalGrossRevenueB;
			bankAccount.closingDate = this.closingDate;
			return bankAccount;
		}
	}
}
