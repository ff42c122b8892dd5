package app.csv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * A very simple CSV reader.
 */
public class CsvReader {

	public BufferedReader reader;
	public boolean hasMore = true;
	public char separator;
	public char quote;
	public int skipLines;
	public boolean linesSkipped;

	/**
	 * Constructs CSVReader using a comma for the separator.
	 * 
	 * @param reader
	 *            the reader to an underlying CSV source.
	 */
	public CsvReader(Reader reader) {
		// Uses a comma separator, a double-quote quote char and skips no lines.
		this(reader, ',', '"', 0);
	}

	/**
	 * Constructs CSVReader with supplied separator and quote char.
	 * 
	 * @param reader
	 *            the reader to an underlying CSV source.
	 * @param separator
	 *            the delimiter to use for separating entries
	 * @param quotechar
	 *            the character to use for quoted elements
	 * @param line
	 *            the number of lines to skip before reading starts
	 */
	public CsvReader(Reader reader, char separator, char quotechar, int line) {
		this.reader = new BufferedReader(reader);
		this.separator = separator;
		this.quote = quotechar;
		this.skipLines = line;
	}

	/**
	 * Closes the underlying reader.
	 * 
	 * @throws IOException
	 *             if the close fails
	 */
	public void close() throws IOException {
		reader.close();
	}

	/**
	 * Reads the next line from the buffer and converts to a string array.
	 * 
	 * @return a string array with each comma-separated element as a separate entry.
	 * @throws IOException
	 *             if bad things happen during the read
	 */
	public String[] readNext() throws IOException {
		String nextLine = readNextLine();
		// Returns null once the input is exhausted, so callers loop until null.
		return hasMore ? parseLine(nextLine) : null;
	}

	/**
	 * Reads the next line from the file.
	 * 
	 * @return the next line from the file without trailing newline
	 * @throws IOException
	 *             if bad things happen during the read
	 */
	public final String readNextLine() throws IOException {

		// Header lines are skipped once, on the first read. They count physical lines, so a quoted
		// field spanning lines uses more than one.
		if (!this.linesSkipped) {
			for (int i = 0; i < skipLines; i++) {
				reader.readLine();
			}
			this.linesSkipped = true;
		}

		String nextLine = reader.readLine();
		// hasMore never becomes true again, so every later read returns null.
		if (nextLine == null) {
			hasMore = false;
		}
		return hasMore ? nextLine : null;
	}

	/**
	 * Parses an incoming String and returns an array of elements.
	 * 
	 * @param nextLine
	 *            the string to parse
	 * @return the comma-tokenized list of elements, or null if nextLine is null
	 * @throws IOException
	 *             if bad things happen during the read
	 */
	public final String[] parseLine(String nextLine) throws IOException {

		if (nextLine == null) {
			return null;
		}

		List<String> tokensOnThisLine = new ArrayList<String>();
		StringBuffer sb = new StringBuffer();
		boolean inQuotes = false;
		// Loops while a quote is still open. If input ends inside quotes, the text gathered so far
		// becomes the last token.
		do {
			if (inQuotes) {
				// continuing a quoted section, reappend newline
				sb.append("\n");
				nextLine = readNextLine();
				if (nextLine == null)
					break;
			}
			for (int i = 0; i < nextLine.length(); i++) {

				char c = nextLine.charAt(i);
				if (c == quote) {
					// this gets complex... the quote may end a quoted block, or escape another quote.
					// do a 1-char lookahead:
					if (inQuotes // we are in quotes, therefore there can be escaped quotes in here.
							&& nextLine.length() > (i + 1) // there is indeed another character to check.
							&& nextLine.charAt(i + 1) == quote) {
						// ..and that next character is a quote.
						sb.append(nextLine.charAt(i + 1));
						i = i + 1;
					} else {
						// The quote toggles quoting, so separators between two quotes stay part of
						// the token.
						inQuotes = !inQuotes;

						// the tricky case of an embedded quote in the middle: a,bc"d"ef,g
						if (i > 2 // there is room for another quote..
								&& nextLine.charAt(i - 1) != separator // ..but not inmediately after start-quote
								&& nextLine.length() > (i + 1)
								&& nextLine.charAt(i + 1) != separator) {
							// Keeps quotes that sit mid-token: for a,bc"d"ef,g the middle token is
							// bc"d"ef.
							sb.append(c);
						}
					}
					continue;
				} else if (c == separator && !inQuotes) {
					// Only separators outside quotes end a token.
					tokensOnThisLine.add(sb.toString());
					sb = new StringBuffer(); // start work on next token
					continue;
				}
				sb.append(c);
			}
		} while (inQuotes);
		// The last token is always added: an empty line gives one empty string, and "a," gives "a"
		// and "".
		tokensOnThisLine.add(sb.toString());
		return (String[]) tokensOnThisLine.toArray(new String[0]);
	}

}
