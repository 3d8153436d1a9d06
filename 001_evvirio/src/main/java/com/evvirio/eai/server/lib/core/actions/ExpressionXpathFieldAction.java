/*
 * Five overloads of one field action evaluate an expression whose variables are looked up in
 * different sources. Those sources are a JSON string, a map, a map plus a header map, those plus
 * exchange headers and properties, or a Camel exchange read directly. Each overload returns null
 * for a null or blank expression. Otherwise it replaces every double quote with a single quote and
 * parses the text with the default function resolver. Variable names containing __DOT__ become
 * dotted paths, and fixed prefixes choose which source a path reads. Any failure during a lookup
 * becomes an ExpressionException naming the variable.
 */
package com.evvirio.eai.server.lib.core.actions;

import com.google.gson.Gson;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.InterfaceMessage;
import com.evvirio.eai.server.lib.core.core.DefaultAtlasFunctionResolver;
import com.evvirio.eai.server.lib.expression.ExpressionException;
import com.evvirio.eai.server.lib.model.Expression;
import com.evvirio.eai.server.lib.spi.AtlasActionProcessor;
import com.evvirio.eai.server.lib.spi.AtlasFieldAction;

import java.util.Map;

import org.apache.camel.Exchange;

/**
 * ExpressionXpathFieldAction evaluate expression fields XPATH
 * 
 *
 */
public class ExpressionXpathFieldAction implements AtlasFieldAction {

    @AtlasActionProcessor
    public static Object process(Expression action, String args) throws ExpressionException {
        if (action.getExpression() == null || action.getExpression().trim().isEmpty()) {
            return null;
        }
        String expressionText = action.getExpression();
        // Each double quote becomes a single quote before parsing, so name == "A" is parsed as
        // name == 'A'. The other overloads repeat this step.
        expressionText = expressionText.replaceAll("\"", "'");
        com.evvirio.eai.server.lib.expression.Expression parsedExpression =
                com.evvirio.eai.server.lib.expression.Expression.parse(expressionText, DefaultAtlasFunctionResolver.getInstance());
        return parsedExpression.evaluate(index -> {
            try {
                Gson gson = new Gson();

                // The JSON string is parsed again on every variable lookup, and only top-level
                // keys are found, with no handling of __DOT__. Gson reads JSON numbers into a raw
                // Map as Double, so {"n":1} yields 1.0 for n.
                Map jsonMap = gson.fromJson(args, Map.class);
                Object value = jsonMap.get(index);
                return value;

            } catch (Throwable e) {
                throw new ExpressionException("Invalid variable: " + index);
            }
        });
    }

    @AtlasActionProcessor
    public static Object process(Expression action, Map args) throws ExpressionException {
        if (action.getExpression() == null || action.getExpression().trim().isEmpty()) {
            return null;
        }
        String expressionText = action.getExpression();
        expressionText = expressionText.replaceAll("\"", "'");
        com.evvirio.eai.server.lib.expression.Expression parsedExpression =
                com.evvirio.eai.server.lib.expression.Expression.parse(expressionText, DefaultAtlasFunctionResolver.getInstance());
        return parsedExpression.evaluate(index -> {
            try {
                // The name counts as a path only when __DOT__ is followed by more text, because
                // split drops trailing empty pieces. For example, order__DOT__id becomes order.id
                // and is resolved by depth, while a__DOT__ is looked up as a plain key.
                if (index.split("__DOT__").length > 1) {
                    String depth_key = index.replaceAll("__DOT__", ".");
                    Object value = CommonUtils.getValueByDepthKey(args, depth_key, "");
                    return value;
                } else {
                    // Map.get returns null for a missing key, so an unknown plain variable
                    // evaluates as null instead of raising the exception.
                    Object value = args.get(index);
                    return value;
                }
            } catch (Throwable e) {
                throw new ExpressionException("Invalid variable: " + index);
            }
        });
    }

    @AtlasActionProcessor
    public static Object process(Expression action, Map args, Map headers) throws ExpressionException {
        if (action.getExpression() == null || action.getExpression().trim().isEmpty()) {
            return null;
        }
        String expressionText = action.getExpression();
        expressionText = expressionText.replaceAll("\"", "'");
        com.evvirio.eai.server.lib.expression.Expression parsedExpression =
                com.evvirio.eai.server.lib.expression.Expression.parse(expressionText, DefaultAtlasFunctionResolver.getInstance());
        return parsedExpression.evaluate(index -> {
            try {
                if (index.split("__DOT__").length > 1) {
                    String depth_key = index.replaceAll("__DOT__", ".");
                    // This name is matched case-insensitively and reads the ifMsgCnt entry of
                    // headers. The prefix checks that follow are case-sensitive.
                    if (depth_key.equalsIgnoreCase("message.count")) {
                        Object value = headers.get("ifMsgCnt");
                        return value;
                    }

                    // The prefix and its following dot are cut off, and the remainder is a flat
                    // key, so header.ifId reads headers.get("ifId") with no further depth lookup.
                    if (depth_key.startsWith("header")) {
                        Object value = headers.get(depth_key.substring("header".length() + 1));
                        return value;
                    }

                    Object value = CommonUtils.getValueByDepthKey(args, depth_key, "");
                    return value;
                } else {
                    Object value = args.get(index);
                    return value;
                }

            } catch (Throwable e) {
                throw new ExpressionException("Invalid variable: " + index);
            }
        });
    }

    /**
     * Checks run in a fixed order: message.count, then header, in.header and property, and finally
     * a depth lookup in args. The first match wins.
     */
    @AtlasActionProcessor
    public static Object process(Expression action, Map args, Map headers, Map exchangeHeaders, Map properties)
                    throws ExpressionException {
        if (action.getExpression() == null || action.getExpression().trim().isEmpty()) {
            return null;
        }
        String expressionText = action.getExpression();
        expressionText = expressionText.replaceAll("\"", "'");
        com.evvirio.eai.server.lib.expression.Expression parsedExpression =
                com.evvirio.eai.server.lib.expression.Expression.parse(expressionText, DefaultAtlasFunctionResolver.getInstance());
        return parsedExpression.evaluate(index -> {
            try {
                if (index.split("__DOT__").length > 1) {
                    String depth_key = index.replaceAll("__DOT__", ".");
                    if (depth_key.equalsIgnoreCase("message.count")) {
                        Object value = headers.get("ifMsgCnt");
                        return value;
                    }
                    if (depth_key.startsWith("header")) {
                        Object value = headers.get(depth_key.substring("header".length() + 1));
                        return value;
                    }

                    // A path such as in.header.x does not start with "header", so the check above
                    // leaves it for this branch, which reads the exchange headers as flat keys.
                    if (depth_key.startsWith("in.header")) {
                        Object value = exchangeHeaders.get(depth_key.substring("in.header".length() + 1));
                        return value;
                    }

                    // Unlike the header branches, the remainder after property. is resolved by
                    // depth, so property.a.b reads key b inside the value stored under a.
                    if (depth_key.startsWith("property")) {
                        Object value = CommonUtils.getValueByDepthKey(properties, depth_key.substring("property".length() + 1), "");
                        return value;
                    }

                    Object value = CommonUtils.getValueByDepthKey(args, depth_key, "");
                    return value;
                } else {
                    Object value = args.get(index);
                    return value;
                }

            } catch (Throwable e) {
                throw new ExpressionException("Invalid variable: " + index);
            }
        });
    }

    /**
     * The exchange overload reads every source from the exchange itself. If the body cannot be
     * obtained as an InterfaceMessage, the resulting error is caught and reported as an invalid
     * variable.
     */
    @AtlasActionProcessor
    public static Object process(Expression action, Exchange exchange) throws ExpressionException {
        if (action.getExpression() == null || action.getExpression().trim().isEmpty()) {
            return null;
        }
        String expressionText = action.getExpression();
        expressionText = expressionText.replaceAll("\"", "'");
        com.evvirio.eai.server.lib.expression.Expression parsedExpression =
                com.evvirio.eai.server.lib.expression.Expression.parse(expressionText, DefaultAtlasFunctionResolver.getInstance());
        return parsedExpression.evaluate(index -> {
            try {
                if (index.split("__DOT__").length > 1) {
                    String depth_key = index.replaceAll("__DOT__", ".");
                    // Here header means the InterfaceMessage's own header map, while in.header
                    // below reads the Camel message headers. This overload has no message.count
                    // case.
                    if (depth_key.startsWith("header")) {
                        Map headers = exchange.getIn().getBody(InterfaceMessage.class).getHeader();
                        Object value = headers.get(depth_key.substring("header".length() + 1));
                        return value;
                    }

                    if (depth_key.startsWith("in.header")) {
                        Object value = exchange.getIn().getHeader(depth_key.substring("in.header".length() + 1));
                        return value;
                    }

                    if (depth_key.startsWith("property")) {
                        Object value = CommonUtils.getValueByDepthKey(exchange.getProperties(), depth_key.substring("property".length() + 1), "");
                        return value;
                    }

                    // The body. prefix is cut off before the depth lookup, and a dotted path with
                    // no known prefix also reads the message body, so body.a.b and a.b resolve the
                    // same value.
                    if (depth_key.startsWith("body")) {
                        Object value = CommonUtils.getValueByDepthKey(exchange.getIn().getBody(InterfaceMessage.class).getBody(),
                                        depth_key.substring("body".length() + 1), "");
                        return value;
                    }

                    Object value = CommonUtils.getValueByDepthKey(exchange.getIn().getBody(InterfaceMessage.class).getBody(), depth_key, "");
                    return value;
                } else {
                    // A plain name reads a top-level key of the InterfaceMessage body map, and a
                    // missing key yields null.
                    Object value = exchange.getIn().getBody(InterfaceMessage.class).getBody().get(index);
                    return value;
                }

            } catch (Throwable e) {
                throw new ExpressionException("Invalid variable: " + index);
            }
        });
    }
}
