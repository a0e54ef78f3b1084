/*
 * Holds the account-section totals and the list of bank accounts as one value object that is
 * filled through its nested Builder and then read through getters. Callers start with
 * Builder.getInstance, chain the with methods in any order and call build, which copies the
 * builder's current values into a fresh Konten. Any total that was never set stays null.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor.dto;

import java.math.BigDecimal;
import java.util.List;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

public class Konten {
	private @Nullable BigDecimal totalTaxValue;
	private @Nullable BigDecimal totalGrossRevenueA;
	private @Nullable BigDecimal totalGrossRevenueB;
	private @Nullable BigDecimal totalWithHoldingTaxClaim;
	private @Nullable List<BankAccount> bankAccounts;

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

	/**
	 * Returns the same list reference the builder received, so a change made to that list
	 * elsewhere shows up here.
	 */
	public @Nullable List<BankAccount> getBankAccounts() {
		return bankAccounts;
	}

	public static final class Builder {
		private @Nullable BigDecimal totalTaxValue;
		private @Nullable BigDecimal totalGrossRevenueA;
		private @Nullable BigDecimal totalGrossRevenueB;
		private @Nullable BigDecimal totalWithHoldingTaxClaim;
		private @Nullable List<BankAccount> bankAccounts;

		private Builder() {
		}

		public static Builder getInstance() {
			return new Builder();
		}

		public @NonNull Builder withTotalTaxValue(BigDecimal val) {
			totalTaxValue = val;
			return this;
		}

		public @NonNull Builder withTotalGrossRevenueA(BigDecimal val) {
			totalGrossRevenueA = val;
			return this;
		}

		public @NonNull Builder withTotalGrossRevenueB(BigDecimal val) {
			totalGrossRevenueB = val;
			return this;
		}

		public @NonNull Builder withTotalWithHoldingTaxClaim(BigDecimal val) {
			totalWithHoldingTaxClaim = val;
			return this;
		}

		public Builder withBankAccounts(List<BankAccount> val) {
			bankAccounts = val;
			return this;
		}

		/**
		 * Can be called repeatedly, and each call returns a new Konten. A later with call replaces
		 * only the builder's field and leaves earlier objects unchanged, but all of them share the
		 * one list reference.
		 */
		public @NonNull Konten build() {
			Konten konten = new Konten();
			konten.totalWithHoldingTaxClaim = this.totalWithHoldingTaxClaim;
			konten.bankAccounts = this.bankAccounts;
			konten.totalGrossRevenueA = this.totalGrossRevenueA;
			konten.totalGrossRevenueB = this.totalGrossRevenueB;
			konten.totalTaxValue = this.totalTaxValue;
			return konten;
		}
	}
}
