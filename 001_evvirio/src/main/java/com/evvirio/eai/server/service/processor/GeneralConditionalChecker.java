/*
 * Evaluates a condition expression against an exchange and stores the boolean result in a named
 * exchange property, so later route steps can branch on it.
 */
package com.evvirio.eai.server.service.processor;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.lib.core.actions.ExpressionXpathFieldAction;
import com.evvirio.eai.server.lib.model.Expression;

import org.apache.camel.Exchange;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeneralConditionalChecker {

	/** Log */
	private static final Logger LOG = LoggerFactory.getLogger(GeneralConditionalChecker.class);

	/**
	 * conditionChecker
	 * 주어진 Exchange와 Condition Expression 을 이용해서 해당 Exchange 가 주어진 Condition을 만족하는지 여부를 판단하여
	 * 그 결과를 property(propertyName)에 설정
	 * 
	 * @param exchange
	 * @param conditionExpression
	 * @param propertyName
	 */
	public void conditionChecker(Exchange exchange, final String conditionExpression, String propertyName)
			throws Exception {
		try {
			Expression action = new Expression();
			// Dots become __DOT__ and the whole is wrapped in CONDITIONCHECK, e.g. a.b > 1 becomes
			// CONDITIONCHECK(a__DOT__b > 1), the form passed to ExpressionXpathFieldAction.
			String escapedExpressionStr = new StringBuilder()
					.append("CONDITIONCHECK(")
					.append(conditionExpression.replaceAll("[.]", "__DOT__"))
					.append(")")
					.toString();
			action.setExpression(escapedExpressionStr);

			Object resObject = ExpressionXpathFieldAction.process(action, exchange);
			// A result that is not a Boolean, or any evaluation error, ends in the catch, which
			// stores false instead.
			exchange.setProperty(propertyName, ((Boolean) resObject).booleanValue());

		} catch (Exception e) {
			LOG.error("[GeneralConditionalChecker] >> conditionChecker > Error! :: {}", CommonUtils.getPrintStackTrace(e));

			exchange.setProperty(propertyName, false);
		}
	}
}
