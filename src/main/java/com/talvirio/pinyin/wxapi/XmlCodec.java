/*
 * Builds the XML body for a unified-order request and reads single fields out of the response with
 * regular expressions rather than an XML parser. toOrderXml writes a fixed, alphabetically ordered
 * set of tags taken from an OrederSendInfo. parsePrepay fills a PrepayIdInfo by calling pick once
 * per field.
 */
package com.talvirio.pinyin.wxapi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 统一下单 xml 编码 / return_code 等轻量字段提取。
 */
final class XmlCodec {

    private XmlCodec() {}

    /** 统一下单请求体。 */
    static String toOrderXml(OrederSendInfo info) {
        StringBuilder sb = new StringBuilder("<xml>");
        tag(sb, "appid", info.getAppid());
        tag(sb, "body", info.getBody());
        tag(sb, "mch_id", info.getMch_id());
        tag(sb, "nonce_str", info.getNonce_str());
        tag(sb, "notify_url", info.getNotify_url());
        tag(sb, "out_trade_no", info.getOut_trade_no());
        tag(sb, "sign", info.getSign());
        tag(sb, "spbill_create_ip", info.getSpbill_create_ip());
        tag(sb, "total_fee", info.getTotal_fee());
        tag(sb, "trade_type", info.getTrade_type());
        sb.append("</xml>");
        return sb.toString();
    }

    private static void tag(StringBuilder sb, String name, String value) {
        sb.append('<').append(name).append('>');
        // A null value still writes the element, empty, for example <body></body>.
        if (value != null) sb.append(value);
        sb.append("</").append(name).append('>');
    }

    /** 提取 {@code <tag>...</tag>} 之间的文本（兼容 CDATA）。 */
    static String pick(String xml, String tag) {
        if (xml == null) return "";
        // The lazy (.*?) stops at the first closing tag, and the optional CDATA wrapper is
        // stripped. For example, <return_code><![CDATA[SUCCESS]]></return_code> gives SUCCESS.
        // DOTALL lets a value span several lines.
        Pattern p = Pattern.compile(
                "<" + tag + ">(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</" + tag + ">",
                Pattern.DOTALL);
        Matcher m = p.matcher(xml);
        // Only the first occurrence is returned; a missing tag gives "".
        return m.find() ? m.group(1) : "";
    }

    /** 解析统一下单响应中预支付键值对字段。 */
    static PrepayIdInfo parsePrepay(String xml) {
        // Fields absent from the response become empty strings, never null, because pick returns
        // "" when nothing matches.
        PrepayIdInfo info = new PrepayIdInfo();
        info.setReturn_code(pick(xml, "return_code"));
        info.setReturn_msg(pick(xml, "return_msg"));
        info.setAppid(pick(xml, "appid"));
        info.setMch_id(pick(xml, "mch_id"));
        info.setNonce_str(pick(xml, "nonce_str"));
        info.setSign(pick(xml, "sign"));
        info.setResult_code(pick(xml, "result_code"));
        info.setPrepay_id(pick(xml, "prepay_id"));
        info.setTrade_type(pick(xml, "trade_type"));
        return info;
    }
}
