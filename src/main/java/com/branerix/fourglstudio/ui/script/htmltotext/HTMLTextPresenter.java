package com.branerix.fourglstudio.ui.script.htmltotext;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.graphics.Drawable;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Display;

/**
 * Turns the HTML of help and hover texts into plain text with styles for an information control:
 * &lt;b&gt;, &lt;strong&gt; and headers bold, &lt;i&gt; and &lt;em&gt; italic, &lt;strike&gt;
 * and &lt;s&gt; struck through, &lt;br&gt; and &lt;p&gt; line breaks, &lt;li&gt; bullets, the
 * common entities decoded and other tags dropped. Long lines are wrapped to the available width.
 */
public class HTMLTextPresenter implements DefaultInformationControl.IInformationPresenter,
		DefaultInformationControl.IInformationPresenterExtension {

	private static final String LINE_DELIM = "\n"; //$NON-NLS-1$

	/** When set, white space and line breaks of the text are kept as they are. */
	private final boolean fPreformatted;

	public HTMLTextPresenter(Display display) {
		this(display, false);
	}

	/**
	 * @param display the display of the control (unused, the presenter measures on the control)
	 * @param preformatted true to keep the text's own white space and line breaks
	 */
	public HTMLTextPresenter(Display display, boolean preformatted) {
		fPreformatted = preformatted;
	}

	public String updatePresentation(Display display, String hoverInfo, TextPresentation presentation,
			int maxWidth, int maxHeight) {
		return updatePresentation((Drawable) display, hoverInfo, presentation, maxWidth, maxHeight);
	}

	public String updatePresentation(Drawable drawable, String hoverInfo, TextPresentation presentation,
			int maxWidth, int maxHeight) {
		if (hoverInfo == null) {
			return null;
		}
		List<StyleRange> ranges = new ArrayList<StyleRange>();
		String text = convert(hoverInfo, ranges);
		if (drawable != null && maxWidth > 0 && !(drawable instanceof Display)) {
			GC gc = new GC(drawable);
			try {
				text = wrap(text, gc, maxWidth, ranges);
			} finally {
				gc.dispose();
			}
		}
		if (presentation != null) {
			for (StyleRange range : ranges) {
				if (range.length > 0) {
					presentation.addStyleRange(range);
				}
			}
		}
		return text;
	}

	/**
	 * Converts the HTML into text, collecting the style ranges.
	 */
	String convert(String html, List<StyleRange> ranges) {
		StringBuilder out = new StringBuilder();
		int bold = 0;
		int italic = 0;
		int strike = 0;
		int pre = fPreformatted ? 1 : 0;
		int styleStart = 0;
		int currentStyle = SWT.NORMAL;
		boolean currentStrike = false;
		int i = 0;
		int length = html.length();
		while (i < length) {
			char c = html.charAt(i);
			if (c == '<') {
				int end = html.indexOf('>', i);
				if (end < 0) {
					appendText(out, html.substring(i), pre > 0);
					break;
				}
				String tag = html.substring(i + 1, end).trim().toLowerCase();
				boolean closing = tag.startsWith("/");
				String name = (closing ? tag.substring(1) : tag).split("[\\s/]")[0];
				// close the running style before a tag that changes it
				int oldStyle = currentStyle;
				boolean oldStrike = currentStrike;
				if (name.equals("b") || name.equals("strong") || name.equals("header") || name.matches("h[1-6]")) {
					bold += closing ? -1 : 1;
				} else if (name.equals("i") || name.equals("em")) {
					italic += closing ? -1 : 1;
				} else if (name.equals("strike") || name.equals("s") || name.equals("del")) {
					strike += closing ? -1 : 1;
				} else if (name.equals("pre")) {
					pre += closing ? -1 : 1;
				} else if (name.equals("br")) {
					out.append(LINE_DELIM);
				} else if (name.equals("p") || name.equals("div")) {
					newParagraph(out);
				} else if (name.equals("li") && !closing) {
					newLine(out);
					out.append("\u2022 "); //$NON-NLS-1$
				} else if ((name.equals("ul") || name.equals("ol")) && closing) {
					newLine(out);
				}
				currentStyle = (bold > 0 ? SWT.BOLD : SWT.NORMAL) | (italic > 0 ? SWT.ITALIC : SWT.NORMAL);
				currentStrike = strike > 0;
				if (currentStyle != oldStyle || currentStrike != oldStrike) {
					addRange(ranges, styleStart, out.length() - styleStart, oldStyle, oldStrike);
					styleStart = out.length();
				}
				i = end + 1;
			} else if (c == '&') {
				int end = html.indexOf(';', i);
				if (end > i && end - i <= 8) {
					out.append(entity(html.substring(i + 1, end)));
					i = end + 1;
				} else {
					out.append(c);
					i++;
				}
			} else {
				int next = html.indexOf('<', i);
				int amp = html.indexOf('&', i);
				if (next < 0) {
					next = length;
				}
				if (amp >= 0 && amp < next) {
					next = amp;
				}
				appendText(out, html.substring(i, next), pre > 0);
				i = next;
			}
		}
		addRange(ranges, styleStart, out.length() - styleStart, currentStyle, currentStrike);
		String text = trimEnd(out);
		for (StyleRange range : ranges) {
			range.length = Math.min(range.length, text.length() - range.start);
		}
		return text;
	}

	private static void addRange(List<StyleRange> ranges, int start, int length, int style, boolean strike) {
		if (length <= 0 || (style == SWT.NORMAL && !strike)) {
			return;
		}
		StyleRange range = new StyleRange(start, length, null, null, style);
		range.strikeout = strike;
		ranges.add(range);
	}

	private static void appendText(StringBuilder out, String text, boolean preformatted) {
		if (preformatted) {
			out.append(text.replace("\r\n", LINE_DELIM).replace('\r', '\n'));
			return;
		}
		// HTML white space: runs of blanks and line breaks become one blank
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isWhitespace(c)) {
				if (out.length() > 0 && out.charAt(out.length() - 1) != ' ' && out.charAt(out.length() - 1) != '\n') {
					out.append(' ');
				}
			} else {
				out.append(c);
			}
		}
	}

	private static void newLine(StringBuilder out) {
		if (out.length() > 0 && out.charAt(out.length() - 1) != '\n') {
			out.append(LINE_DELIM);
		}
	}

	private static void newParagraph(StringBuilder out) {
		if (out.length() == 0) {
			return;
		}
		newLine(out);
		if (out.length() < 2 || out.charAt(out.length() - 2) != '\n') {
			out.append(LINE_DELIM);
		}
	}

	private static String trimEnd(StringBuilder out) {
		int end = out.length();
		while (end > 0 && Character.isWhitespace(out.charAt(end - 1))) {
			end--;
		}
		return out.substring(0, end);
	}

	private static String entity(String name) {
		if (name.startsWith("#")) {
			try {
				int code = name.startsWith("#x") || name.startsWith("#X") ? Integer.parseInt(name.substring(2), 16)
						: Integer.parseInt(name.substring(1));
				return new String(Character.toChars(code));
			} catch (IllegalArgumentException e) {
				return "&" + name + ";";
			}
		}
		switch (name.toLowerCase()) {
		case "lt":
			return "<";
		case "gt":
			return ">";
		case "amp":
			return "&";
		case "quot":
			return "\"";
		case "apos":
			return "'";
		case "nbsp":
			return " ";
		default:
			return "&" + name + ";";
		}
	}

	/**
	 * Breaks lines wider than maxWidth pixels at their last blank that fits; the style ranges are
	 * kept at their characters (a break replaces a blank, so offsets do not move).
	 */
	private static String wrap(String text, GC gc, int maxWidth, List<StyleRange> ranges) {
		char[] chars = text.toCharArray();
		int lineStart = 0;
		int lastBlank = -1;
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '\n') {
				lineStart = i + 1;
				lastBlank = -1;
				continue;
			}
			if (chars[i] == ' ') {
				lastBlank = i;
			}
			if (lastBlank > lineStart && gc.textExtent(new String(chars, lineStart, i - lineStart + 1)).x > maxWidth) {
				chars[lastBlank] = '\n';
				lineStart = lastBlank + 1;
				lastBlank = -1;
			}
		}
		return new String(chars);
	}
}
