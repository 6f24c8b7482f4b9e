/*
 * Turns a comma-separated payment request into a store product id and starts the purchase through
 * MainActivity's billing helper. All state is static, so the request string kept in m_szParam is
 * the one the billing callbacks report back, and each new request overwrites the previous one.
 */
package com.fenvelix.fish2.online;

public class GGPay {


	/**
	 * Registered with GoogleBillingUtil in MainActivity. It lists every id that createPaySKU can
	 * pick, and prgem025 appears twice.
	 */
	public static final String[] skus = { "prgem025", "prgem018", "prgem019",
			"prgem020", "prgem021", "prgem022", "prgem023",
			"prgem024", "prgem025" };
	//参数
	public static String m_order_id;
	public static String m_sku_id;
	public static String m_sku_type;
	public static Double money;
	public static String m_sku_money;
	public static String m_sku_name;
	public static int m_sku_moneys;
	public static String m_szParam;


	public void sendPay(String inParam) {
		m_szParam = inParam;
		createPaySKU(inParam);
		MainActivity.googleBillingUtil
				.purchaseInApp(MainActivity.getInstance(), m_sku_id);
	}

	/**
	 * Field 0 is the type, field 1 the order id and field 2 the amount; a non-numeric amount
	 * throws NumberFormatException. Amount 60 picks prgem025 when the type is 3 and prgem018
	 * otherwise, and "2,A7,680,0" gives prgem021 with money 11.0. Any other amount leaves m_sku_id
	 * and money from the previous call, or null on the first call.
	 */
	public static void createPaySKU(String param) {
		m_order_id = param.split(",")[1];
		m_sku_money = param.split(",")[2];
		m_sku_type = param.split(",")[0];
		m_sku_moneys = Integer.valueOf(m_sku_money);
		m_sku_name = "钻石";  

		switch (m_sku_moneys) {
		case 60:
			if (Integer.valueOf(m_sku_type) == 3) {
				m_sku_id = "prgem025";
				money = 1.0;
			} else {
				m_sku_id = "prgem018";
				money = 1.0;
			}
			break;

		case 120:
			m_sku_id = "prgem019";
			money = 2.0;
			break;

		case 250:
			m_sku_id = "prgem020";
			money = 4.0;
			break;

		case 680:
			m_sku_id = "prgem021";
			money = 11.0;
			break;

		case 1280:
			m_sku_id = "prgem022";
			money = 21.0;
			break;

		case 2680:
			m_sku_id = "prgem023";
			money = 44.0;
			break;
		case 5880:
			m_sku_id = "prgem024";
			money = 96.0;
			break;
		default:
			break;
		}

	}

}
