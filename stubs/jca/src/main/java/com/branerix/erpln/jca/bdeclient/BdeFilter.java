/*
 * Stand-in replacement of the ERP connector (outside code): the filter of a browse request. toString() gives its
 * XML, e.g. <Filter><And><GreaterOrEqual attribute="DR_Table.name">ab</GreaterOrEqual><Less attribute="DR_Table.name">abzz</Less></And></Filter>.
 */
package com.branerix.erpln.jca.bdeclient;

public class BdeFilter {

	/** A condition of a filter: its XML. */
	public static class Expression {
		private final String xml;

		Expression(String xml) {
			this.xml = xml;
		}

		@Override
		public String toString() {
			return xml;
		}
	}

	private Expression expression;

	public Expression getExpression() {
		return expression;
	}

	public void setExpression(Expression expression) {
		this.expression = expression;
	}

	public Expression createComparisonEqual(String attribute, Object value) {
		return comparison("Equal", attribute, value);
	}

	public Expression createComparisonLike(String attribute, Object value) {
		return comparison("Like", attribute, value);
	}

	public Expression createComparisonGreater(String attribute, Object value) {
		return comparison("Greater", attribute, value);
	}

	public Expression createComparisonGreaterOrEqual(String attribute, Object value) {
		return comparison("GreaterOrEqual", attribute, value);
	}

	public Expression createComparisonLess(String attribute, Object value) {
		return comparison("Less", attribute, value);
	}

	public Expression createComparisonLessOrEqual(String attribute, Object value) {
		return comparison("LessOrEqual", attribute, value);
	}

	public Expression createLogicalAnd(Expression left, Expression right) {
		return logical("And", left, right);
	}

	public Expression createLogicalOr(Expression left, Expression right) {
		return logical("Or", left, right);
	}

	private static Expression comparison(String op, String attribute, Object value) {
		return new Expression("<" + op + " attribute=\"" + escape(attribute) + "\">" + escape(String.valueOf(value)) + "</"
				+ op + ">");
	}

	private static Expression logical(String op, Expression left, Expression right) {
		return new Expression("<" + op + ">" + (left == null ? "" : left) + (right == null ? "" : right) + "</" + op + ">");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public String toString() {
		return "<Filter>" + (expression == null ? "" : expression) + "</Filter>";
	}
}
