/*
 * Holds twenty-six nullable values for one security in final fields: identifiers, location,
 * currency, enum categories, dates, prices, an interest rate, three Boolean flags, a quantity, a
 * TaxValue and lists of Payment and Stock entries. Construction goes only through Builder.
 * getInstance creates an empty builder, and the with* methods stage values in any order and each
 * accepts null. build then passes the builder to the private constructor, which copies every
 * staged field once. Because nothing is checked, every getter may return null, including the boxed
 * Long and Boolean values.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor.dto;

import ch.ech.xmlns.ech_0196._2.QuotationTypeType;
import ch.ech.xmlns.ech_0196._2.SecurityCategoryType;
import ch.ech.xmlns.ech_0196._2.SecurityTypeType;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Fields are final and set once in the constructor, so an instance never swaps its references
 * after build. The Date objects and lists they point to are still mutable and shared with whoever
 * supplied them to the builder.
 */
public class Security {

	@Nullable
	private final String depotNumber;
	@Nullable
	private final BigInteger positionId;
	/**
	 * Boxed rather than primitive so an absent value can stay null; unboxing it into a long
	 * without a null check throws NullPointerException.
	 */
	@Nullable
	private final Long valorNumber;
	@Nullable
	private final String isin;
	@Nullable
	private final String country;
	@Nullable
	private final String city;
	@Nullable
	private final String currency;
	@Nullable
	private final QuotationTypeType quotationType;
	@Nullable
	private final BigDecimal nominalValue;
	@Nullable
	private final SecurityCategoryType securityCategory;
	@Nullable
	private final SecurityTypeType securityType;
	@Nullable
	private final String securityName;
	@Nullable
	private final Date issueDate;
	@Nullable
	private final Date redemptionDate;
	@Nullable
	private final Date redemptionDateEarly;
	@Nullable
	private final BigDecimal issuePrice;
	@Nullable
	private final BigDecimal redemptionPrice;
	@Nullable
	private final BigDecimal redemptionPriceEarly;
	@Nullable
	private final BigDecimal interestRate;
	/**
	 * These three Boolean fields are three-state: null when never set, otherwise true or false.
	 * Using one directly in an if condition unboxes it and throws NullPointerException when it is
	 * null.
	 */
	@Nullable
	private final Boolean variableInterest;
	@Nullable
	private final Boolean iup;
	@Nullable
	private final Boolean bfp;
	@Nullable
	private final BigDecimal stockQuantity;
	@Nullable
	private final TaxValue taxValue;
	/**
	 * Both lists are stored as given, so they may be null, empty, or later modified by any code
	 * holding the same list reference.
	 */
	@Nullable
	private final List<Payment> payments;
	@Nullable
	private final List<Stock> stocks;

	/**
	 * Private and reading straight from the builder, so build is the only way to create an
	 * instance. It copies the builder's current values, so later with* calls on the same builder
	 * do not affect instances already built.
	 */
	private Security(Builder builder) {
		city = builder.city;
		valorNumber = builder.valorNumber;
		quotationType = builder.quotationType;
		securityName = builder.securityName;
		nominalValue = builder.nominalValue;
		bfp = builder.bfp;
		variableInterest = builder.variableInterest;
		redemptionPriceEarly = builder.redemptionPriceEarly;
		issuePrice = builder.issuePrice;
		iup = builder.iup;
		taxValue = builder.taxValue;
		currency = builder.currency;
		redemptionDate = builder.redemptionDate;
		securityType = builder.securityType;
		securityCategory = builder.securityCategory;
		interestRate = builder.interestRate;
		depotNumber = builder.depotNumber;
		positionId = builder.positionId;
		country = builder.country;
		isin = builder.isin;
		issueDate = builder.issueDate;
		redemptionDateEarly = builder.redemptionDateEarly;
		redemptionPrice = builder.redemptionPrice;
		stockQuantity = builder.stockQuantity;
		payments = builder.payments;
		stocks = builder.stocks;
	}

	@Nullable
	public String getDepotNumber() {
		return depotNumber;
	}

	@Nullable
	public BigInteger getPositionId() {
		return positionId;
	}

	@Nullable
	public Long getValorNumber() {
		return valorNumber;
	}

	@Nullable
	public String getIsin() {
		return isin;
	}

	@Nullable
	public String getCountry() {
		return country;
	}

	@Nullable
	public String getCity() {
		return city;
	}

	@Nullable
	public String getCurrency() {
		return currency;
	}

	@Nullable
	public QuotationTypeType getQuotationType() {
		return quotationType;
	}

	@Nullable
	public BigDecimal getNominalValue() {
		return nominalValue;
	}

	@Nullable
	public SecurityCategoryType getSecurityCategory() {
		return securityCategory;
	}

	@Nullable
	public SecurityTypeType getSecurityType() {
		return securityType;
	}

	@Nullable
	public String getSecurityName() {
		return securityName;
	}

	@Nullable
	public Date getIssueDate() {
		return issueDate;
	}

	@Nullable
	public Date getRedemptionDate() {
		return redemptionDate;
	}

	@Nullable
	public Date getRedemptionDateEarly() {
		return redemptionDateEarly;
	}

	@Nullable
	public BigDecimal getIssuePrice() {
		return issuePrice;
	}

	@Nullable
	public BigDecimal getRedemptionPrice() {
		return redemptionPrice;
	}

	@Nullable
	public BigDecimal getRedemptionPriceEarly() {
		return redemptionPriceEarly;
	}

	@Nullable
	public BigDecimal getInterestRate() {
		return interestRate;
	}

	@Nullable
	public Boolean getVariableInterest() {
		return variableInterest;
	}

	@Nullable
	public Boolean getIup() {
		return iup;
	}

	@Nullable
	public Boolean getBfp() {
		return bfp;
	}

	@Nullable
	public BigDecimal getStockQuantity() {
		return stockQuantity;
	}

	@Nullable
	public TaxValue getTaxValue() {
		return taxValue;
	}

	@Nullable
	public List<Payment> getPayments() {
		return payments;
	}

	@Nullable
	public List<Stock> getStocks() {
		return stocks;
	}

	/**
	 * Mutable staging area with one field per Security field. It may be reused to build several
	 * instances, and each instance takes the values present when build is called.
	 */
	public static final class Builder {
		@Nullable private BigDecimal stockQuantity;
		@Nullable private String depotNumber;
		@Nullable private BigInteger positionId;
		@Nullable private Long valorNumber;
		@Nullable private String isin;
		@Nullable private String country;
		@Nullable private String city;
		@Nullable private String currency;
		@Nullable private QuotationTypeType quotationType;
		@Nullable private BigDecimal nominalValue;
		@Nullable private SecurityCategoryType securityCategory;
		@Nullable private SecurityTypeType securityType;
		@Nullable private String securityName;
		@Nullable private Date issueDate;
		@Nullable private Date redemptionDate;
		@Nullable private Date redemptionDateEarly;
		@Nullable private BigDecimal issuePrice;
		@Nullable private BigDecimal redemptionPrice;
		@Nullable private BigDecimal redemptionPriceEarly;
		@Nullable private BigDecimal interestRate;
		@Nullable private Boolean variableInterest;
		@Nullable private Boolean iup;
		@Nullable private Boolean bfp;
		@Nullable private TaxValue taxValue;
		@Nullable private List<Payment> payments;
		@Nullable private List<Stock> stocks;

		/**
		 * Private, so getInstance is the only way to obtain a builder.
		 */
		private Builder() {
		}

		public static Builder getInstance() {
			return new Builder();
		}

		/**
		 * Each with* method overwrites any earlier value for its field, accepts null to clear it,
		 * and returns this builder for chaining.
		 */
		@NonNull
		public Builder withDepotNumber(@Nullable String depotNumber) {
			this.depotNumber = depotNumber;
			return this;
		}

		@NonNull
		public Builder withPositionId(@Nullable BigInteger positionId) {
			this.positionId = positionId;
			return this;
		}

		@NonNull
		public Builder withValorNumber(@Nullable Long valorNumber) {
			this.valorNumber = valorNumber;
			return this;
		}

		@NonNull
		public Builder withIsin(@Nullable String isin) {
			this.isin = isin;
			return this;
		}

		@NonNull
		public Builder withCountry(@Nullable String country) {
			this.country = country;
			return this;
		}

		@NonNull
		public Builder withCity(@Nullable String city) {
			this.city = city;
			return this;
		}

		@NonNull
		public Builder withCurrency(@Nullable String currency) {
			this.currency = currency;
			return this;
		}

		@NonNull
		public Builder withQuotationType(@Nullable QuotationTypeType quotationType) {
			this.quotationType = quotationType;
			return this;
		}

		@NonNull
		public Builder withNominalValue(@Nullable BigDecimal nominalValue) {
			this.nominalValue = nominalValue;
			return this;
		}

		@NonNull
		public Builder withSecurityCategory(@Nullable SecurityCategoryType securityCategory) {
			this.securityCategory = securityCategory;
			return this;
		}

		@NonNull
		public Builder withSecurityType(@Nullable SecurityTypeType securityType) {
			this.securityType = securityType;
			return this;
		}

		@NonNull
		public Builder withSecurityName(@Nullable String securityName) {
			this.securityName = securityName;
			return this;
		}

		@NonNull
		public Builder withIssueDate(@Nullable Date issueDate) {
			this.issueDate = issueDate;
			return this;
		}

		@NonNull
		public Builder withRedemptionDate(@Nullable Date redemptionDate) {
			this.redemptionDate = redemptionDate;
			return this;
		}

		@NonNull
		public Builder withRedemptionDateEarly(@Nullable Date redemptionDateEarly) {
			this.redemptionDateEarly = redemptionDateEarly;
			return this;
		}

		@NonNull
		public Builder withIssuePrice(@Nullable BigDecimal issuePrice) {
			this.issuePrice = issuePrice;
			return this;
		}

		@NonNull
		public Builder withRedemptionPrice(@Nullable BigDecimal redemptionPrice) {
			this.redemptionPrice = redemptionPrice;
			return this;
		}

		@NonNull
		public Builder withRedemptionPriceEarly(@Nullable BigDecimal redemptionPriceEarly) {
			this.redemptionPriceEarly = redemptionPriceEarly;
			return this;
		}

		@NonNull
		public Builder withInterestRate(@Nullable BigDecimal interestRate) {
			this.interestRate = interestRate;
			return this;
		}

		@NonNull
		public Builder withVariableInterest(@Nullable Boolean variableInterest) {
			this.variableInterest = variableInterest;
			return this;
		}

		@NonNull
		public Builder withIup(@Nullable Boolean iup) {
			this.iup = iup;
			return this;
		}

		@NonNull
		public Builder withBfp(@Nullable Boolean bfp) {
			this.bfp = bfp;
			return this;
		}

		@NonNull
		public Builder withStockQuantity(@Nullable BigDecimal stockQuantity) {
			this.stockQuantity = stockQuantity;
			return this;
		}

		/**
		 * The TaxValue is stored by reference, so the built Security and the caller share the same
		 * object.
		 */
		@NonNull
		public Builder withTaxValue(@Nullable TaxValue taxValue) {
			this.taxValue = taxValue;
			return this;
		}

		/**
		 * An empty list and null both reach getPayments unchanged, so callers see them as
		 * different results.
		 */
		@NonNull
		public Builder withPayments(@Nullable List<Payment> payments) {
			this.payments = payments;
			return this;
		}

		@NonNull
		public Builder withStocks(@Nullable List<Stock> stocks) {
			this.stocks = stocks;
			return this;
		}

		/**
		 * Never returns null and never throws, even if no with* method was called; in that case
		 * every getter of the result returns null.
		 */
		@NonNull
		public Security build() {
			return new Security(this);
		}
	}
}
