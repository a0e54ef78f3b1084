/*
 * Groups two nullable BigDecimal totals with a nullable list of LiabilityAccount entries.
 * Instances are assembled through Builder.getInstance, chained with* calls and build, which copies
 * the three staged references into a new object without validation.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor.dto;

import java.math.BigDecimal;
import java.util.List;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * The implicit public constructor gives an instance with all fields null, and there are no
 * setters, so only Builder.build fills it.
 */
public class Schulden {

	@Nullable private BigDecimal totalTaxValue;
	@Nullable private BigDecimal totalGrossRevenueB;
	@Nullable private List<LiabilityAccount> liabilityAccounts;

	@Nullable
	public BigDecimal getTotalTaxValue() {
		return totalTaxValue;
	}

	@Nullable
	public BigDecimal getTotalGrossRevenueB() {
		return totalGrossRevenueB;
	}

	@Nullable
	public List<LiabilityAccount> getLiabilityAccounts() {
		return liabilityAccounts;
	}

	public static final class Builder {
		@Nullable private BigDecimal totalTaxValue;
		@Nullable private BigDecimal totalGrossRevenueB;
		@Nullable private List<LiabilityAccount> liabilityAccounts;

		private Builder() {
		}

		public static Builder getInstance() {
			return new Builder();
		}

		@NonNull
		public Builder withTotalTaxValue(BigDecimal totalTaxValue) {
			this.totalTaxValue = totalTaxValue;
			return this;
		}

		@NonNull
		public Builder withTotalGrossRevenueB(BigDecimal totalGrossRevenueB) {
			this.totalGrossRevenueB = totalGrossRevenueB;
			return this;
		}

		@NonNull
		public Builder withLiabilityAccounts(List<LiabilityAccount> liabilityAccounts) {
			this.liabilityAccounts = liabilityAccounts;
			return this;
		}

		/**
		 * The list is assigned as is, not copied, so the builder, the built instance and the
		 * caller all share it; adding to that list after build changes what getLiabilityAccounts
		 * returns.
		 */
		@NonNull
		public Schulden build() {
			Schulden schulden = new Schulden();
			schulden.totalTaxValue = this.totalTaxValue;
			schulden.liabilityAccounts = this.liabilityAccounts;
			schulden.totalGrossRevenueB = this.totalGrossRevenueB;
			return schulden;
		}
	}
}
