/*
 * Reads one input file and passes its bytes to an Extractor, chosen by the first argument. pdf2xml
 * writes the XML taken from a statement PDF. summary prints fields of the mapped Steuerauszug.
 * xml2pdf parses the XML into a TaxStatement and then renders that to a PDF. An
 * ExtractionException ends the run with status 1, while usage and unknown-command errors end it
 * with status 2.
 */
import ch.fendenix.dvbtax.esteuerauszugextractor.Extractor;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.Client;
import ch.fendenix.dvbtax.esteuerauszugextractor.dto.Steuerauszug;
import ch.fendenix.dvbtax.esteuerauszugextractor.exception.ExtractionException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Runs the library's jobs on files, as a caller would:
 * pdf2xml STATEMENT.pdf OUT.xml | summary STATEMENT.xml | xml2pdf STATEMENT.xml OUT.pdf
 */
public class ExtractorExample {

	public static void main(String[] args) throws IOException {
		// summary needs only the input path, so two arguments are enough for it; the other
		// commands also need an output path at index 2, so "pdf2xml in.pdf", with length 2, is
		// rejected.
		if (args.length < 2 || (!"summary".equals(args[0]) && args.length < 3)) {
			System.err.println("usage: pdf2xml STATEMENT.pdf OUT.xml | summary STATEMENT.xml | xml2pdf STATEMENT.xml OUT.pdf");
			System.exit(2);
		}
		Extractor extractor = new Extractor();
		// The whole file is read into memory once, and every command works on these bytes.
		byte[] input = Files.readAllBytes(Path.of(args[1]));
		try {
			switch (args[0]) {
				case "pdf2xml" -> Files.write(Path.of(args[2]), extractor.pdfToXml(input));
				case "summary" -> printSummary(extractor.getSteuerauszug(input));
				// xml2pdf goes through the parsed statement rather than the raw bytes, so the XML
				// must first pass xmlToTaxStatement's checks.
				case "xml2pdf" -> Files.write(Path.of(args[2]), extractor.taxStatementToPdf(extractor.xmlToTaxStatement(input)));
				default -> {
					System.err.println("unknown command: " + args[0]);
					System.exit(2);
				}
			}
		} catch (ExtractionException e) {
			System.err.println("error: " + e.getErrorCode());
			// The cause is printed only for error codes that are not meant for end users, where
			// the code alone would not explain the failure.
			if (!e.getErrorCode().isUserPresentable()) {
				System.err.println("cause: " + e.getCause());
			}
			System.exit(1);
		}
	}

	private static void printSummary(Steuerauszug auszug) {
		System.out.println("statement " + auszug.getId() + ", tax period " + auszug.getTaxPeriod() + ", canton " + auszug.getCanton());
		System.out.println("institution " + auszug.getOrganisationName());
		for (Client client : auszug.getClients()) {
			System.out.println("client " + client.getClientNumber() + ": " + client.getFirstName() + " " + client.getLastName());
		}
		// Any section of the statement may be absent and is then null, so each is printed only
		// when present; an empty section still prints a count of 0.
		if (auszug.getKonten() != null) {
			System.out.println("bank accounts: " + auszug.getKonten().getBankAccounts().size() + ", total tax value " + auszug.getKonten().getTotalTaxValue());
		}
		if (auszug.getSchulden() != null) {
			System.out.println("liabilities: " + auszug.getSchulden().getLiabilityAccounts().size() + ", total tax value " + auszug.getSchulden().getTotalTaxValue());
		}
		if (auszug.getWertschriften() != null) {
			System.out.println("securities: " + auszug.getWertschriften().getSecurities().size() + ", total tax value " + auszug.getWertschriften().getTotalTaxValue());
		}
		if (auszug.getSpesen() != null) {
			System.out.println("expenses: " + auszug.getSpesen().getExpenses().size() + ", total expenses " + auszug.getSpesen().getTotalExpenses());
		}
	}
}
