/*
 * Groups the totals of a securities section with the list of Security entries it covers. Values go
 * in through the nested Builder's chained with methods, and build copies all twelve of them into a
 * new Wertschriften that has no setters. The totals are not computed from the securities. Each one
 * comes only from its own with method, so an object built with two securities and no
 * withTotalTaxValue call reports null for that total. Nothing links these totals to the
 * Steuerauszug totals of the same names.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor.dto;

import java.math.BigDecimal;
import java.util.List;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/** DTO für Wertschriften */
public class Wertschriften {
	/**
	 * Each total is a BigDecimal kept with its scale. Compare totals with compareTo rather than
	 * equals, because new BigDecimal("1.0").equals(new BigDecimal("1.00")) is false.
	 */
	private @Nullable BigDecimal totalTaxValue;
	private @Nullable BigDecimal totalGrossRevenueA;
	private @Nullable BigDecimal totalGrossRevenueACanton;
	private @Nullable BigDecimal totalGrossRevenueB;
	private @Nullable BigDecimal totalGrossRevenueBCanton;
	private @Nullable BigDecimal totalWithHoldingTaxClaim;
	private @Nullable BigDecimal totalLumpSumTaxCredit;
	private @Nullable BigDecimal totalNonRecoverableTax;
	private @Nullable BigDecimal totalAdditionalWithHoldingTaxUSA;
	private @Nullable BigDecimal totalGrossRevenueIUP;
	private @Nullable BigDecimal totalGrossRevenueConversion;
	/**
	 * Stored by reference without a copy, so later changes to the list passed to withSecurities
	 * show here. A null list and an empty list remain different.
	 */
	private @Nullable List<Security> securities;

	public @Nullable BigDecimal getTotalTaxValue() {
		return totalTaxValue;
	}

	public @Nullable BigDecimal getTotalGrossRevenueA() {
		return totalGrossRevenueA;
	}

	public @Nullable BigDecimal getTotalGrossRevenueACanton() {
		return totalGrossRevenueACanton;
	}

	public @Nullable BigDecimal getTotalGrossRevenueB() {
		return totalGrossRevenueB;
	}

	public @Nullable BigDecimal getTotalGrossRevenueBCanton() {
		return totalGrossRevenueBCanton;
	}

	public @Nullable BigDecimal getTotalWithHoldingTaxClaim() {
		return totalWithHoldingTaxClaim;
	}

	public @Nullable BigDecimal getTotalLumpSumTaxCredit() {
		return totalLumpSumTaxCredit;
	}

	public @Nullable BigDecimal getTotalNonRecoverableTax() {
		return totalNonRecoverableTax;
	}

	public @Nullable BigDecimal getTotalAdditionalWithHoldingTaxUSA() {
		return totalAdditionalWithHoldingTaxUSA;
	}

	public @Nullable BigDecimal getTotalGrossRevenueIUP() {
		return totalGrossRevenueIUP;
	}

	public @Nullable BigDecimal getTotalGrossRevenueConversion() {
		return totalGrossRevenueConversion;
	}

	/**
	 * Returns the stored list itself, or null when withSecurities was never called or was called
	 * with null.
	 */
	public @Nullable List<Security> getSecurities() {
		return securities;
	}

	/**
	 * Parameter names match the fields, hence the hidden-field suppression. Each with method
	 * returns this builder after changing it, so its result may be ignored.
	 */
	@SuppressWarnings({ "checkstyle:HiddenField", "CheckReturnValue" })
	public static final class Builder {
		private @Nullable BigDecimal totalTaxValue;
		private @Nullable BigDecimal totalGrossRevenueA;
		private @Nullable BigDecimal totalGrossRevenueACanton;
		private @Nullable BigDecimal totalGrossRevenueB;
		private @Nullable BigDecimal totalGrossRevenueBCanton;
		private @Nullable BigDecimal totalWithHoldingTaxClaim;
		private @Nullable BigDecimal totalLumpSumTaxCredit;
		private @Nullable BigDecimal totalNonRecoverableTax;
		private @Nullable BigDecimal totalAdditionalWithHoldingTaxUSA;
		private @Nullable BigDecimal totalGrossRevenueIUP;
		private @Nullable BigDecimal totalGrossRevenueConversion;
		private @Nullable List<Security> securities;

		private Builder() {
		}

		// Gives a new builder with all twelve fields null on each call.
		public static Builder getInstance() {
			return new Builder();
		}

		// Stores the value and returns the same builder. Calling it twice keeps only the second
		// value.
		public @NonNull Builder withTotalTaxValue(BigDecimal totalTaxValue) {
			this.totalTaxValue = totalTaxValue;
			return this;
		}

		public @NonNull Builder withTotalGrossRevenueA(BigDecimal totalGrossRevenueA) {
			this.totalGrossRevenueA = totalGrossRevenueA;
			return this;
		}

		public @NonNull Builder withTotalGrossRevenueACanton(BigDecimal totalGrossRevenueACanton) {
			this.totalGrossRevenueACanton = totalGrossRevenueACanton;
			return this;
		}

		public @NonNull Builder withTotalGrossRevenueB(BigDecimal totalGrossRevenueB) {
			this.totalGrossRevenueB = totalGrossRevenueB;
			return this;
		}

		public @NonNull Builder withTotalGrossRevenueBCanton(BigDecimal totalGrossRevenueBCanton) {
			this.totalGrossRevenueBCanton = totalGrossRevenueBCanton;
			return this;
		}

		public @NonNull Builder withTotalWithHoldingTaxClaim(BigDecimal totalWithHoldingTaxClaim) {
			this.totalWithHoldingTaxClaim = totalWithHoldingTaxClaim;
			return this;
		}

		public @NonNull Builder withTotalLumpSumTaxCredit(BigDecimal totalLumpSumTaxCredit) {
			this.totalLumpSumTaxCredit = totalLumpSumTaxCredit;
			return this;
		}

		public @NonNull Builder withTotalNonRecoverableTax(BigDecimal totalNonRecoverableTax) {
			this.totalNonRecoverableTax = totalNonRecoverableTax;
			return this;
		}

		public @NonNull Builder withTotalAdditionalWithHoldingTaxUSA(BigDecimal totalAdditionalWithHoldingTaxUSA) {
			this.totalAdditionalWithHoldingTaxUSA = totalAdditionalWithHoldingTaxUSA;
			return this;
		}

		public @NonNull Builder withTotalGrossRevenueIUP(BigDecimal totalGrossRevenueIUP) {
			this.totalGrossRevenueIUP = totalGrossRevenueIUP;
			return this;
		}

		public @NonNull Builder withTotalGrossRevenueConversion(BigDecimal totalGrossRevenueConversion) {
			this.totalGrossRevenueConversion = totalGrossRevenueConversion;
			return this;
		}

		// Keeps the caller's list object; the parameter has no @Nullable, so under the Checker
		// Framework's default it counts as non-null.
		public @NonNull Builder withSecurities(List<Security> securities) {
			this.securities = securities;
			return this;
		}

		// Copies all twelve builder fields into a new Wertschriften; the assignment order is free
		// because the fields are independent. A new field must be added both to the Builder and to
		// this method, or it stays null in every built object. Each call yields a separate
		// instance, and later builder changes do not affect it.
		public @NonNull Wertschriften build() {
			Wertschriften wertschriften = new Wertschriften();
			wertschriften.totalGrossRevenueA = totalGrossRevenueA;
			wertschriften.totalGrossRevenueB = totalGrossRevenueB;
			wertschriften.totalGrossRevenueIUP = totalGrossRevenueIUP;
			wertschriften.totalLumpSumTaxCredit = totalLumpSumTaxCredit;
			wertschriften.totalNonRecoverableTax = totalNonRecoverableTax;
			wertschriften.securities = securities;
			wertschriften.totalTaxValue = totalTaxValue;
			wertschriften.totalAdditionalWithHoldingTaxUSA = totalAdditionalWithHoldingTaxUSA;
			wertschriften.totalGrossRevenueConversion = totalGrossRevenueConversion;
			wertschriften.totalGrossRevenueACanton = totalGrossRevenueACanton;
			wertschriften.totalGrossRevenueBCanton = totalGrossRevenueBCanton;
			wertschriften.totalWithHoldingTaxClaim = totalWithHoldingTaxClaim;
			return wertschriften;
		}
	}
}
