/*
 * Holds one expense entry as nullable fields: a reference date, a name, account or depot
 * identifiers, an amount with its currency and exchange rate, and three expense figures. Values
 * enter only through the nested Builder, whose with-methods each overwrite one field and return
 * the same builder for chaining. build then copies all eleven fields into a new Expense, which
 * exposes getters only. A field whose with-method is never called stays null.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor.dto;

import java.math.BigDecimal;
import java.util.Date;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * The expense dto corresponding to the xml element ech:Expense
 */
public class Expense {

	private @Nullable Date referenceDate;
	private @Nullable String name;
	/**
	 * iban, bankAccountNumber and depotNumber are independent; nothing requires exactly one of
	 * them, so an expense may carry all three or none.
	 */
	private @Nullable String iban;
	private @Nullable String bankAccountNumber;
	private @Nullable String depotNumber;
	private @Nullable String amountCurrency;
	private @Nullable BigDecimal amount;
	private @Nullable BigDecimal exchangeRate;
	/**
	 * No figure is computed here: expensesDeductible is not checked against expenses, so a
	 * deductible of 120 beside expenses of 100 is kept as given.
	 */
	private @Nullable BigDecimal expenses;
	private @Nullable BigDecimal expensesDeductible;
	private @Nullable BigDecimal expensesDeductibleCanton;

	/**
	 * Returns the stored Date object itself; build passed along the builder's reference, so the
	 * builder, this expense and every caller share one mutable Date.
	 */
	public @Nullable Date getReferenceDate() {
		return referenceDate;
	}

	public @Nullable String getName() {
		return name;
	}

	public @Nullable String getIban() {
		return iban;
	}

	public @Nullable String getBankAccountNumber() {
		return bankAccountNumber;
	}

	public @Nullable String getDepotNumber() {
		return depotNumber;
	}

	public @Nullable String getAmountCurrency() {
		return amountCurrency;
	}

	public @Nullable BigDecimal getAmount() {
		return amount;
	}

	public @Nullable BigDecimal getExchangeRate() {
		return exchangeRate;
	}

	public @Nullable BigDecimal getExpenses() {
		return expenses;
	}

	public @Nullable BigDecimal getExpensesDeductible() {
		return expensesDeductible;
	}

	public @Nullable BigDecimal getExpensesDeductibleCanton() {
		return expensesDeductibleCanton;
	}

	public static final class Builder {
		private @Nullable Date referenceDate;
		private @Nullable String name;
		private @Nullable String iban;
		private @Nullable String bankAccountNumber;
		private @Nullable String depotNumber;
		private @Nullable String amountCurrency;
		private @Nullable BigDecimal amount;
		private @Nullable BigDecimal exchangeRate;
		private @Nullable BigDecimal expenses;
		private @Nullable BigDecimal expensesDeductible;
		private @Nullable BigDecimal expensesDeductibleCanton;

		private Builder() {
		}

		public static Builder getInstance() {
			return new Builder();
		}

		public @NonNull
		Builder withReferenceDate(@Nullable Date val) {
			referenceDate = val;
			return this;
		}

		public @NonNull
		Builder withName(String val) {
			name = val;
			return this;
		}

		public @NonNull
		Builder withIban(String val) {
			iban = val;
			return this;
		}

		public @NonNull
		Builder withBankAccountNumber(String val) {
			bankAccountNumber = val;
			return this;
		}

		public @NonNull
		Builder withDepotNumber(String val) {
			depotNumber = val;
			return this;
		}

		public @NonNull
		Builder withAmountCurrency(String val) {
			amountCurrency = val;
			return this;
		}

		/**
		 * Stored without rounding or rescaling; an amount built from 12.30 keeps scale 2.
		 */
		public @NonNull
		Builder withAmount(BigDecimal val) {
			amount = val;
			return this;
		}

		public @NonNull
		Builder withExchangeRate(BigDecimal val) {
			exchangeRate = val;
			return this;
		}

		public @NonNull
		Builder withExpenses(BigDecimal val) {
			expenses = val;
			return this;
		}

		public @NonNull
		Builder withExpensesDeductible(BigDecimal val) {
			expensesDeductible = val;
			return this;
		}

		public @NonNull
		Builder withExpensesDeductibleCanton(BigDecimal val) {
			expensesDeductibleCanton = val;
			return this;
		}

		/**
		 * Creates a new Expense on every call and leaves the builder's values in place, so further
		 * with-calls followed by a second build yield an independent expense.
		 */
		public @NonNull
		Expense build() {
			Expense expense = new Expense();
			expense.depotNumber = this.depotNumber;
			expense.bankAccountNumber = this.bankAccountNumber;
			expense.expenses = this.expenses;
			expense.iban = this.iban;
			expense.exchangeRate = this.exchangeRate;
			expense.amountCurrency = this.amountCurrency;
			expense.expensesDeductible = this.expensesDeductible;
			expense.expensesDeductibleCanton = this.expensesDeductibleCanton;
			expense.referenceDate = this.referenceDate;
			expense.name = this.name;
			expense.amount = this.amount;
			return expense;
		}
	}
}
