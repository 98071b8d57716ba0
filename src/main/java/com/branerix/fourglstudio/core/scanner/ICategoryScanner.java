package com.branerix.fourglstudio.core.scanner;

/**
 * The categories a token of a 4GL script falls into. Each token of a {@link Partition} has one
 * category and one pattern id (see {@link FourglPatterns}).
 */
public interface ICategoryScanner {

	/** A character that starts no known token. */
	int eUnknown          = 0;
	/** Blanks, tabs and line breaks. */
	int eWhiteSpace       = 1;
	/** A comment: '|' up to the end of the line. */
	int eComment          = 2;
	/** A string or number literal. */
	int eLiteral          = 3;
	/** A name: variable, function, table field, domain... */
	int eIdentifier       = 4;
	/** A reserved word of the language or of its embedded SQL. */
	int eKeyword          = 5;
	/** A sub-section label such as "before.field:". */
	int eKeywordWithColon = 6;
	/** A main section label such as "before.program:". */
	int eSection          = 7;
	/** Any other label at the start of a line, such as "field.tccom000.comp:". */
	int eLabel            = 8;
	/** A database or program command such as db.insert or execute. */
	int eCommand          = 9;
	/** An operator or punctuation character. */
	int eToken            = 10;
	/** The file name of an #include directive, with its quotes or angle brackets. */
	int eInclude          = 11;
	/** A preprocessor directive such as #define or #pragma. */
	int ePragma           = 12;
	/** A "#pragma used" directive naming a component the script uses. */
	int eUsed             = 13;
}
