/*
 * Groups three nullable BigDecimal totals with a nullable list of Expense entries, built through
 * Builder. getInstance returns an empty builder, with* calls stage values, and build copies them
 * into a new instance without validation. Unlike the other builders here, this one also exposes
 * getters for its staged values, so a caller can read back what it has set before building.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor.dto;

import java.math.BigDecimal;
import java.util.List;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * The implicit public constructor yields an all-null instance; only Builder.build assigns the
 * fields, since there are no setters.
 */
public class Spesen {

	@Nullable private BigDecimal totalExpenses;
	@Nullable private BigDecimal totalExpensesDeductible;
	@Nullable private BigDecimal totalExpensesDeductibleCanton;
	@Nullable private List<Expense> expenses;

	@Nullable
	public BigDecimal getTotalExpenses() {
		return totalExpenses;
	}

	@Nullable
	public BigDecimal getTotalExpensesDeductible() {
		return totalExpensesDeductible;
	}

	@Nullable
	public BigDecimal getTotalExpensesDeductibleCanton() {
		return totalExpensesDeductibleCanton;
	}

	@Nullable
	public List<Expense> getExpenses() {
		return expenses;
	}


	public static final class Builder {
		@Nullable private BigDecimal totalExpenses;
		@Nullable private BigDecimal totalExpensesDeductible;
		@Nullable private BigDecimal totalExpensesDeductibleCanton;
		@Nullable private List<Expense> expenses;

		private Builder() {
		}

		public static Builder getInstance() {
			return new Builder();
		}

		/**
		 * Returns the value staged so far, or null if withTotalExpenses has not been called;
		 * reading it does not change what build produces.
		 */
		@Nullable
		public BigDecimal getTotalExpenses() {
			return totalExpenses;
		}

		@Nullable
		public BigDecimal getTotalExpensesDeductible() {
			return totalExpensesDeductible;
		}

		@Nullable
		public BigDecimal getTotalExpensesDeductibleCanton() {
			return totalExpensesDeductibleCanton;
		}

		@Nullable
		public List<Expense> getExpenses() {
			return expenses;
		}

		@NonNull
		public Builder withTotalExpenses(BigDecimal totalExpenses) {
			this.totalExpenses = totalExpenses;
			return this;
		}

		@NonNull
		public Builder withTotalExpensesDeductible(BigDecimal totalExpensesDeductible) {
			this.totalExpensesDeductible = totalExpensesDeductible;
			return this;
		}

		@NonNull
		public Builder withTotalExpensesDeductibleCanton(BigDecimal totalExpensesDeductibleCanton) {
			this.totalExpensesDeductibleCanton = totalExpensesDeductibleCanton;
			return this;
		}

		@NonNull
		public Builder withExpenses(List<Expense> expenses) {
			this.expenses = expenses;
			return this;
		}

		/**
		 * The expense list is assigned, not copied, so the builder and every instance it builds
		 * share one list. Calling build twice gives two Spesen objects whose getExpenses return
		 * the same list.
		 */
		@NonNull
		public Spesen build() {
			Spesen spesen = new Spesen();
			spesen.totalExpenses = this.totalExpenses;
			spesen.expenses = this.expenses;
			spesen.totalExpensesDeductibleCanton = this.totalExpensesDeductibleCanton;
			spesen.totalExpensesDeductible = this.totalExpensesDeductible;
			return spesen;
		}
	}
}
