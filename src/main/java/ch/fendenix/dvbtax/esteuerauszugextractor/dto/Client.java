/*
 * Holds a client's number, tin, salutation and names as nullable strings that are set only through
 * the nested Builder. getInstance starts an empty builder, each with-method stores one value and
 * returns the same builder, and build copies the values into a new Client that offers getters
 * only.
 */
package ch.fendenix.dvbtax.esteuerauszugextractor.dto;

import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * The client dto corresponding to the xml element ech:Client
 */
public class Client {

	private @Nullable String clientNumber;
	private @Nullable String tin;
	private @Nullable String salutation;
	private @Nullable String firstName;
	private @Nullable String lastName;

	public @Nullable String getClientNumber() {
		return clientNumber;
	}

	public @Nullable String getTin() {
		return tin;
	}

	public @Nullable String getSalutation() {
		return salutation;
	}

	public @Nullable String getFirstName() {
		return firstName;
	}

	public @Nullable String getLastName() {
		return lastName;
	}

	public static final class Builder {
		private @Nullable String clientNumber;
		private @Nullable String tin;
		private @Nullable String salutation;
		private @Nullable String firstName;
		private @Nullable String lastName;

		private Builder() {
		}

		public static Builder getInstance() {
			return new Builder();
		}

		/**
		 * A later call overwrites an earlier one; null is stored as given, since no check is made.
		 */
		public @NonNull
		Builder withClientNumber(String val) {
			clientNumber = val;
			return this;
		}

		public @NonNull
		Builder withTin(String val) {
			tin = val;
			return this;
		}

		public @NonNull
		Builder withSalutation(String val) {
			salutation = val;
			return this;
		}

		public @NonNull
		Builder withFirstName(String val) {
			firstName = val;
			return this;
		}

		public @NonNull
		Builder withLastName(String val) {
			lastName = val;
			return this;
		}

		/**
		 * Every call returns a separate Client, so one builder can produce several clients that
		 * differ only in the fields changed between builds.
		 */
		public @NonNull
		Client build() {
			Client client = new Client();
			client.tin = this.tin;
			client.lastName = this.lastName;
			client.firstName = this.firstName;
			client.clientNumber = this.clientNumber;
			client.salutation = this.salutation;
			return client;
		}
	}
}
