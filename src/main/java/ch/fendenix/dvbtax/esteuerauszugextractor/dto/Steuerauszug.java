/*
 * Holds one extracted statement: header values, the period and place, the issuing organisation,
 * the totals, and the nested Client list with the Konten, Schulden, Wertschriften and Spesen
 * parts. Callers get a Builder from Builder.getInstance, set any subset of values with the chained
 * with methods, and call build. build passes the builder to the private constructor. The
 * constructor copies each builder field into a final field, so the references held by a built
 * object never change, even if the same builder is modified and built again. Any value that was
 * never set comes back as null from its getter.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor.dto;

import ch.ech.xmlns.ech_0007._6.CantonAbbreviationType;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Datentransferobjekt für einen XML Steuerauszug
 */
public class Steuerauszug {
	private final @Nullable String id;
	private final @Nullable Date creationDate;
	/**
	 * taxPeriod and uid are boxed Integers, so null means "not set"; unboxing one into an int
	 * while it is null throws NullPointerException.
	 */
	private final @Nullable Integer taxPeriod;
	private final @Nullable Date periodFrom;
	private final @Nullable Date periodTo;
	private final @Nullable String country;
	private final @Nullable CantonAbbreviationType canton;
	/**
	 * These totals are stored exactly as passed to the builder. Nothing here sums them from the
	 * Wertschriften or other nested parts, and nothing keeps them in step with those parts' own
	 * totals.
	 */
	private final @Nullable BigDecimal totalTaxValue;
	private final @Nullable BigDecimal totalGrossRevenueA;
	private final @Nullable BigDecimal totalGrossRevenueACanton;
	private final @Nullable BigDecimal totalGrossRevenueB;
	private final @Nullable BigDecimal totalGrossRevenueBCanton;
	private final @Nullable BigDecimal totalWithHoldingTaxClaim;
	private final @Nullable String lei;
	private final @Nullable String organisationName;
	private final @Nullable Integer uid;
	/**
	 * The list reference from withClients is stored without a copy, so changes made to that list
	 * after build show through getClients. A null list and an empty list stay distinct.
	 */
	private final @Nullable List<Client> clients;
	private final @Nullable Konten konten;
	private final @Nullable Schulden schulden;
	private final @Nullable Wertschriften wertschriften;
	private final @Nullable Spesen spesen;

	/**
	 * Rejects a null builder with NullPointerException before any field is read. The assignment
	 * order does not matter because each line copies one independent field. A new final field must
	 * be assigned here or the class does not compile. A new Builder field that is not read here is
	 * silently dropped.
	 */
	private Steuerauszug(@NonNull Builder builder) {
		Objects.requireNonNull(builder);
		this.id = builder.id;
		this.creationDate = builder.creationDate;
		this.uid = builder.uid;
		this.totalGrossRevenueB = builder.totalGrossRevenueB;
		this.spesen = builder.spesen;
		this.periodFrom = builder.periodFrom;
		this.wertschriften = builder.wertschriften;
		this.totalTaxValue = builder.totalTaxValue;
		this.konten = builder.konten;
		this.totalWithHoldingTaxClaim = builder.totalWithHoldingTaxClaim;
		this.lei = builder.lei;
		this.schulden = builder.schulden;
		this.country = builder.country;
		this.periodTo = builder.periodTo;
		this.taxPeriod = builder.taxPeriod;
		this.organisationName = builder.organisationName;
		this.canton = builder.canton;
		this.totalGrossRevenueA = builder.totalGrossRevenueA;
		this.totalGrossRevenueBCanton = builder.totalGrossRevenueBCanton;
		this.clients = builder.clients;
		this.totalGrossRevenueACanton = builder.totalGrossRevenueACanton;
	}

	/**
	 * Like every getter here, returns the stored reference as is, or null when the matching with
	 * method was never called or was called with null.
	 */
	public @Nullable
	String getId() {
		return id;
	}

	public @Nullable
	Date getCreationDate() {
		return creationDate;
	}

	public @Nullable
	Integer getTaxPeriod() {
		return taxPeriod;
	}

	public @Nullable
	Date getPeriodFrom() {
		return periodFrom;
	}

	public @Nullable
	Date getPeriodTo() {
		return periodTo;
	}

	public @Nullable
	String getCountry() {
		return country;
	}

	public @Nullable
	CantonAbbreviationType getCanton() {
		return canton;
	}

	public @Nullable
	BigDecimal getTotalTaxValue() {
		return totalTaxValue;
	}

	public @Nullable
	BigDecimal getTotalGrossRevenueA() {
		return totalGrossRevenueA;
	}

	public @Nullable
	BigDecimal getTotalGrossRevenueACanton() {
		return totalGrossRevenueACanton;
	}

	public @Nullable
	BigDecimal getTotalGrossRevenueB() {
		return totalGrossRevenueB;
	}

	public @Nullable
	BigDecimal getTotalGrossRevenueBCanton() {
		return totalGrossRevenueBCanton;
	}

	public @Nullable
	BigDecimal getTotalWithHoldingTaxClaim() {
		return totalWithHoldingTaxClaim;
	}

	public @Nullable
	String getLei() {
		return lei;
	}

	public @Nullable
	String getOrganisationName() {
		return organisationName;
	}

	public @Nullable
	Integer getUid() {
		return uid;
	}

	/**
	 * Returns the same list object that was handed to the builder, so a caller that modifies it
	 * also changes what this object reports.
	 */
	public @Nullable
	List<Client> getClients() {
		return clients;
	}

	public @Nullable
	Konten getKonten() {
		return konten;
	}

	public @Nullable
	Schulden getSchulden() {
		return schulden;
	}

	public @Nullable
	Wertschriften getWertschriften() {
		return wertschriften;
	}

	public @Nullable
	Spesen getSpesen() {
		return spesen;
	}

	/**
	 * Builderklasse für {@link Steuerauszug}
	 */
	@SuppressWarnings({ "checkstyle:HiddenField", "CheckReturnValue" })
	public static final class Builder {
		// Builder fields start as null and are overwritten by each with call, and the last call
		// wins: withUid(5) followed by withUid(null) leaves uid null.
		private @Nullable String id;
		private @Nullable Date creationDate;
		private @Nullable Integer taxPeriod;
		private @Nullable Date periodFrom;
		private @Nullable Date periodTo;
		private @Nullable String country;
		private @Nullable CantonAbbreviationType canton;
		private @Nullable BigDecimal totalTaxValue;
		private @Nullable BigDecimal totalGrossRevenueA;
		private @Nullable BigDecimal totalGrossRevenueACanton;
		private @Nullable BigDecimal totalGrossRevenueB;
		private @Nullable BigDecimal totalGrossRevenueBCanton;
		private @Nullable BigDecimal totalWithHoldingTaxClaim;
		private @Nullable String lei;
		private @Nullable String organisationName;
		private @Nullable Integer uid;
		private @Nullable List<Client> clients;
		private @Nullable Konten konten;
		private @Nullable Schulden schulden;
		private @Nullable Wertschriften wertschriften;
		private @Nullable Spesen spesen;

		// Private, so getInstance is the only way to obtain a builder from outside.
		private Builder() {
		}

		// Returns a new, empty builder on each call, so values set on one builder never reach
		// another.
		public static Builder getInstance() {
			return new Builder();
		}

		// Stores the value and returns this same builder so calls can be chained. Because the
		// builder is changed in place, ignoring the return value loses nothing, which is why
		// CheckReturnValue is suppressed.
		public @NonNull Builder withId(@Nullable String val) {
			this.id = val;
			return this;
		}

		public @NonNull Builder withCreationDate(@Nullable Date val) {
			this.creationDate = val;
			return this;
		}

		public @NonNull Builder withTaxPeriod(@Nullable Integer val) {
			this.taxPeriod = val;
			return this;
		}

		public @NonNull Builder withPeriodFrom(@Nullable Date val) {
			this.periodFrom = val;
			return this;
		}

		public @NonNull Builder withPeriodTo(@Nullable Date val) {
			this.periodTo = val;
			return this;
		}

		// Unlike withId, this parameter has no @Nullable, so under the Checker Framework's default
		// it counts as non-null, although the field it sets is nullable.
		public @NonNull Builder withCountry(String val) {
			this.country = val;
			return this;
		}

		public @NonNull Builder withCanton(CantonAbbreviationType val) {
			this.canton = val;
			return this;
		}

		public @NonNull Builder withTotalTaxValue(BigDecimal val) {
			this.totalTaxValue = val;
			return this;
		}

		public @NonNull Builder withTotalGrossRevenueA(BigDecimal val) {
			this.totalGrossRevenueA = val;
			return this;
		}

		public @NonNull Builder withTotalGrossRevenueACanton(BigDecimal val) {
			this.totalGrossRevenueACanton = val;
			return this;
		}

		public @NonNull Builder withTotalGrossRevenueB(BigDecimal val) {
			this.totalGrossRevenueB = val;
			return this;
		}

		public @NonNull Builder withTotalGrossRevenueBCanton(BigDecimal val) {
			this.totalGrossRevenueBCanton = val;
			return this;
		}

		public @NonNull Builder withTotalWithHoldingTaxClaim(BigDecimal val) {
			this.totalWithHoldingTaxClaim = val;
			return this;
		}

		public @NonNull Builder withLei(String val) {
			this.lei = val;
			return this;
		}

		public @NonNull Builder withOrganisationName(String val) {
			this.organisationName = val;
			return this;
		}

		public @NonNull Builder withUid(@Nullable Integer val) {
			this.uid = val;
			return this;
		}

		public @NonNull Builder withClients(List<Client> val) {
			this.clients = val;
			return this;
		}

		public @NonNull Builder withKonten(@Nullable Konten val) {
			this.konten = val;
			return this;
		}

		public @NonNull Builder withSchulden(@Nullable Schulden val) {
			this.schulden = val;
			return this;
		}

		public @NonNull Builder withWertschriften(@Nullable Wertschriften val) {
			this.wertschriften = val;
			return this;
		}

		public @NonNull Builder withSpesen(@Nullable Spesen val) {
			this.spesen = val;
			return this;
		}

		// Can be called more than once. Each call creates a new Steuerauszug from the builder's
		// current values, and later with calls do not alter instances already built.
		public @NonNull Steuerauszug build() {
			return new Steuerauszug(this);
		}
	}
}
