// Local replacement of the app's API servers (basecenter, tc, orgapi, midapi, api): the JDK's HTTP server on
// 127.0.0.1, in-memory state seeded from seed.json beside this file; replies {"status":0,"message":…, …payload};
// download/<file> answers the package of a version published with publishVersion.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class LocalApiServer {
	/** The system property that BaseNetwork reads: every API URL goes to this scheme and host:port. */
	public static final String BASE_PROPERTY = "dranevo.api.base";
	private static final String SEED = "stubs/localserver/seed.json";

	private final HttpServer server;
	private final String base;
	private final JsonObject seed;
	private final Map<String, JsonObject> members = new LinkedHashMap<>();
	private final Map<String, JsonObject> orgs = new LinkedHashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, String> tokens = new HashMap<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final Map<String, JsonObject> evaluations = new HashMap<>();
	private final List<JsonObject> coupons = new ArrayList<>();
	private JsonObject version;
	/** The released package files by name, as the download path serves them. */
	private final Map<String, byte[]> files = new HashMap<>();
	private int nextOrderId = 1000001;
	private final Random random = new Random();

	/** A stored order: the record the app reads, and what only the server keeps. */
	private static class Order {
		JsonObject json;
		String passenger;
		boolean deleted;
		long auditedAt;
		long paidAt;
	}

	/** A refused request: its status code and message. */
	private static class ApiError extends Exception {
		final int status;

		ApiError(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private LocalApiServer() throws IOException {
		seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8))
				.getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("members"))
			members.put(text(e.getAsJsonObject(), "uid"), e.getAsJsonObject());
		for (JsonElement e : seed.getAsJsonArray("orgs"))
			orgs.put(text(e.getAsJsonObject(), "id"), e.getAsJsonObject());
		long now = System.currentTimeMillis() / 1000;
		for (JsonElement e : seed.getAsJsonArray("coupons")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			c.addProperty("expire_time", String.valueOf(now + c.remove("expire_days").getAsLong() * 86400));
			coupons.add(c);
		}
		version = seed.getAsJsonObject("version").deepCopy();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", this::handle);
	}

	/** Starts the server on a free loopback port and points the app's API URLs at it. */
	public static LocalApiServer start() throws IOException {
		LocalApiServer s = new LocalApiServer();
		s.server.start();
		System.setProperty(BASE_PROPERTY, s.base);
		return s;
	}

	public void stop() {
		server.stop(0);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The SMS code last sent to this phone, as the user reads it; null when none is pending. */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	/** A copy of the member's record as the server keeps it; null for an unknown phone. */
	public synchronized JsonObject member(String phone) {
		JsonObject m = memberByPhone(phone);
		return m == null ? null : m.deepCopy();
	}

	/** Publishes a new current version and its package file, as a release would. */
	public synchronized void publishVersion(String newVersion, int forceUpdate, byte[] file) {
		String name = "official_passenger_" + newVersion + ".apk";
		files.put(name, file);
		version.addProperty("version", newVersion);
		version.addProperty("force_update", forceUpdate);
		version.addProperty("file", name);
	}

	/**
	 * Moves an order as its driver does: from 2 (assigned) on it has the seed's driver; 10 (off car) bills the
	 * trip from the class's rates.
	 */
	public synchronized void driverSetStatus(String orderId, int status) {
		JsonObject o = orders.get(orderId).json;
		if (status >= 2 && text(o, "driver_id").isEmpty()) {
			JsonObject d = seed.getAsJsonArray("drivers").get(0).getAsJsonObject();
			for (String k : new String[] { "driver_id", "driver_name", "driver_phone", "car_NO" })
				o.addProperty(k, text(d, k));
			o.addProperty("driver_star", driverStar(text(d, "driver_id")));
			o.getAsJsonObject("other_info").addProperty("driver_id", text(d, "driver_id"));
			o.getAsJsonObject("other_info").addProperty("driver_name", text(d, "driver_name"));
			JsonObject info = new JsonObject();
			info.addProperty("vtype", o.getAsJsonObject("other_info").get("vtype").getAsInt());
			o.getAsJsonObject("vehicle_detail").add("vehicle_info", info);
		}
		if (status == 10) {
			int total = o.getAsJsonObject("other_info").get("estimate_cost").getAsInt();
			JsonObject c = vclass(text(o, "vehicle_type_id"));
			int start = c.get("start_price").getAsInt();
			int time = c.get("minuteprice").getAsInt() * o.getAsJsonObject("other_info").get("estimate_time").getAsInt();
			JsonObject p = new JsonObject();
			p.addProperty("total", total);
			p.addProperty("actual_price", total);
			p.addProperty("metered_fee", total);
			p.addProperty("off_base_price", start);
			p.addProperty("off_time_price", time);
			p.addProperty("off_distance_price", Math.max(0, total - start - time));
			o.addProperty("price_detail", p.toString());
			o.addProperty("actual_price", String.valueOf(total));
			o.addProperty("total_price", String.valueOf(total));
		}
		o.addProperty("order_status", String.valueOf(status));
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceFirst("^/(api/)?", "");
		if (path.startsWith("download/")) {
			byte[] file;
			synchronized (this) {
				file = files.get(path.substring("download/".length()));
			}
			ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
			try (OutputStream os = ex.getResponseBody()) {
				if (file != null)
					os.write(file);
			}
			return;
		}
		JsonObject reply = new JsonObject();
		try {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				body.write(buf, 0, n);
			String text = new String(body.toByteArray(), StandardCharsets.UTF_8).trim();
			JsonObject req = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
			JsonObject payload;
			synchronized (this) {
				payload = answer(path, req);
			}
			reply.addProperty("status", 0);
			reply.addProperty("message", "ok");
			for (Map.Entry<String, JsonElement> e : payload.entrySet())
				reply.add(e.getKey(), e.getValue());
		} catch (ApiError e) {
			reply.addProperty("status", e.status);
			reply.addProperty("message", e.getMessage());
		} catch (RuntimeException e) {
			reply.addProperty("status", -1);
			reply.addProperty("message", "请求有误：" + e);
		}
		byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private JsonObject answer(String path, JsonObject req) throws ApiError {
		JsonObject r = new JsonObject();
		switch (path) {
		// account
		case "user/get_vcode": {
			String phone = need(req, "phone");
			codes.put(phone, String.format("%04d", random.nextInt(10000)));
			return r;
		}
		case "official/login": {
			String phone = need(req, "phone");
			if (!need(req, "vcode").equals(codes.get(phone)))
				throw new ApiError(-1, "验证码错误");
			JsonObject m = memberByPhone(phone);
			if (m == null)
				throw new ApiError(-3, "该手机号未注册");
			codes.remove(phone);
			recommended(text(req, "recommend_code"), phone);
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(text(m, "uid"), token);
			r.addProperty("uid", text(m, "uid"));
			r.addProperty("access_token", token);
			return r;
		}
		case "user/verify_token":
			if (!need(req, "access_token").equals(tokens.get(text(req, "uid"))))
				throw new ApiError(-10105, "登录已失效，请重新登录");
			return r;
		case "user/getinfo": {
			JsonObject m = user(req);
			JsonObject info = new JsonObject();
			for (String k : new String[] { "user_name", "phone", "sex", "authority", "real_name", "role_name" })
				info.addProperty(k, text(m, k));
			r.add("info", info);
			return r;
		}
		case "user/setinfo": {
			JsonObject m = user(req);
			JsonObject info = req.getAsJsonObject("info");
			for (String k : new String[] { "user_name", "sex" })
				if (!text(info, k).isEmpty())
					m.addProperty(k, text(info, k));
			return r;
		}
		case "recommend_code/my": {
			JsonObject detail = new JsonObject();
			detail.addProperty("recommend_code", text(user(req), "recommend_code"));
			r.add("detail", detail);
			return r;
		}
		// configuration
		case "svconfig/getline":
			r.add("cities", seed.get("cities"));
			return r;
		case "utils/time":
			r.addProperty("time", System.currentTimeMillis());
			return r;
		case "version/latest": {
			boolean newer = compareVersions(text(version, "version"), text(req, "version")) > 0;
			r.addProperty("version", text(version, "version"));
			r.addProperty("force_update", newer ? version.get("force_update").getAsInt() : 0);
			r.addProperty("url", base + "/download/" + text(version, "file"));
			r.addProperty("updata", newer);
			return r;
		}
		case "tc/mytc":
			r.add("info", seed.get("tc"));
			return r;
		case "cancel_reason/lists":
			user(req);
			r.add("list", seed.get("cancel_reasons"));
			return r;
		// vehicle classes and prices
		case "vclass/passengeruseable": {
			int vtype = integer(req, "vtype", 0);
			JsonArray list = new JsonArray();
			for (JsonElement e : seed.getAsJsonArray("classes"))
				if (vtype == 0 || vtype == e.getAsJsonObject().get("vtype").getAsInt())
					list.add(classView(e.getAsJsonObject(), false));
			r.add("list", page(list, integer(req, "pos", 0), integer(req, "limit", 100)));
			return r;
		}
		case "vclass/info": {
			JsonObject c = vclass(need(req, "class_id"));
			if (c == null)
				throw new ApiError(-1, "车型不存在");
			r.add("info", classView(c, true));
			return r;
		}
		case "price/get_price": {
			JsonObject c = classFor(req);
			int miles = integer(req, "miles", 0);
			int minutes = (int) Math.ceil(miles * 60.0 / 1000 / seed.get("speed_kmh").getAsDouble());
			int mileprice = c.get("mileprice").getAsInt(), minuteprice = c.get("minuteprice").getAsInt();
			JsonObject d = new JsonObject();
			d.addProperty("start_price", text(c, "start_price"));
			d.addProperty("mileprice", mileprice);
			d.addProperty("minuteprice", minuteprice);
			d.addProperty("miles", miles);
			d.addProperty("minutes", minutes);
			r.addProperty("price", c.get("start_price").getAsInt() + Math.round(mileprice * miles / 1000f)
					+ minuteprice * minutes);
			r.add("price_detail", d);
			return r;
		}
		case "price/get_combo": {
			JsonObject combos = classFor(req).getAsJsonObject("combos");
			String owner = String.valueOf(integer(req, "owner_type", 0));
			if (!combos.has(owner))
				throw new ApiError(-12, "该用车类型没有套餐");
			r.add("info", combos.get(owner));
			return r;
		}
		// orders
		case "org/order_submit":
			r.addProperty("order_id", submit(req));
			return r;
		case "order/passengerorders": {
			String uid = need(req, "passenger_id");
			int flag = integer(req, "flag", -1), own = integer(req, "own_expense", -1);
			JsonArray list = new JsonArray();
			for (Order o : newestFirst())
				if (!o.deleted && o.passenger.equals(uid) && inFlag(o, flag)
						&& (own == -1 || own == Integer.parseInt(text(o.json, "own_expense"))))
					list.add(o.json);
			r.add("list", page(list, integer(req, "pos", 0), integer(req, "limit", 10)));
			return r;
		}
		case "order/info": {
			Order o = order(req);
			String uid = need(req, "passenger_id");
			if (!o.passenger.equals(uid) && !audits(members.get(uid), o))
				throw new ApiError(-1, "订单不存在");
			r.add("info", o.json);
			return r;
		}
		case "order/del": {
			Order o = own(req);
			int status = status(o);
			if (status <= 10 && !"2".equals(text(o.json, "audit_status")))
				throw new ApiError(-1, "订单进行中，不能删除");
			o.deleted = true;
			return r;
		}
		case "order/cancel": {
			Order o = own(req);
			if (status(o) >= 10)
				throw new ApiError(-1, "订单已结束，不能取消");
			JsonObject fee = req.has("price_detail") ? req.getAsJsonObject("price_detail") : new JsonObject();
			JsonObject p = new JsonObject();
			p.addProperty("total", integer(fee, "total", 0));
			p.addProperty("cancelPrice", integer(fee, "cancel_fee", 0));
			p.addProperty("actual_price", integer(fee, "cancel_fee", 0));
			o.json.addProperty("price_detail", p.toString());
			o.json.addProperty("order_status", String.valueOf(integer(req, "cancel_type", 20)));
			o.json.addProperty("cancel_reason", text(req, "cancel_reason"));
			o.json.addProperty("reason_type", String.valueOf(integer(req, "reason_type", -1)));
			return r;
		}
		// audit
		case "org/order_query": {
			JsonArray list = new JsonArray();
			for (Order o : auditable(req)) {
				JsonObject item = new JsonObject();
				for (String k : new String[] { "order_id", "passenger_id", "purpose", "order_detail", "other_info" })
					item.add(k, o.json.get(k));
				item.addProperty("process_result", text(o.json, "audit_status"));
				item.addProperty("remark", text(o.json.getAsJsonObject("vehicle_detail"), "reject_reason"));
				list.add(item);
			}
			r.add("list", page(list, integer(req, "pos", 0), integer(req, "limit", 10)));
			return r;
		}
		case "org/order_count":
			r.addProperty("count", auditable(req).size());
			return r;
		case "org/order_operate": {
			JsonObject auditor = members.get(need(req, "opuid"));
			Order o = order(req);
			if (!audits(auditor, o))
				throw new ApiError(-1, "无权审核该订单");
			if (!"0".equals(text(o.json, "audit_status")) || status(o) >= 20)
				throw new ApiError(-2, "该订单已由其他审核员处理");
			boolean pass = integer(req, "opcode", 0) == 1;
			o.json.addProperty("audit_status", pass ? "1" : "2");
			if (!pass)
				o.json.getAsJsonObject("vehicle_detail").addProperty("reject_reason", text(req, "reason"));
			o.auditedAt = System.currentTimeMillis();
			return r;
		}
		case "official/get_pay_credit": {
			JsonObject m = members.get(need(req, "uid"));
			if (m == null)
				throw new ApiError(-1, "用户不存在");
			Calendar now = Calendar.getInstance(), paid = Calendar.getInstance();
			double month = 0, year = 0;
			for (Order o : orders.values()) {
				if (o.paidAt == 0)
					continue;
				paid.setTimeInMillis(o.paidAt);
				// an AA payment charges each organisation its share, a monthly one the passenger's department
				JsonArray shares = o.json.getAsJsonObject("pay_detail").getAsJsonArray("orginfos");
				if (shares == null) {
					shares = new JsonArray();
					JsonObject all = new JsonObject();
					all.addProperty("org_id", text(o.json, "depart_id"));
					all.addProperty("amount", Integer.parseInt(text(o.json, "actual_price")));
					shares.add(all);
				}
				for (JsonElement e : shares) {
					if (!within(text(e.getAsJsonObject(), "org_id"), text(m, "org_id")))
						continue;
					double yuan = e.getAsJsonObject().get("amount").getAsInt() / 100.0;
					if (paid.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
						year += yuan;
						if (paid.get(Calendar.MONTH) == now.get(Calendar.MONTH))
							month += yuan;
					}
				}
			}
			r.addProperty("monthAmt", month);
			r.addProperty("yearAmt", year);
			return r;
		}
		// paying and rating
		case "orderpay/monthly":
			settle(own(req), "monthly", null);
			return r;
		case "orderpay/aa": {
			Order o = own(req);
			JsonArray infos = req.getAsJsonArray("orginfos");
			int people = 0;
			for (JsonElement e : infos) {
				if (!orgs.containsKey(text(e.getAsJsonObject(), "org_id")) || integer(e.getAsJsonObject(), "count", 0) <= 0)
					throw new ApiError(-1, "分摊机构有误");
				people += integer(e.getAsJsonObject(), "count", 0);
			}
			if (people == 0)
				throw new ApiError(-1, "请选择分摊机构");
			int total = Integer.parseInt(text(o.json, "actual_price")), left = total;
			JsonArray shares = new JsonArray();
			for (int k = 0; k < infos.size(); k++) {
				JsonObject share = infos.get(k).getAsJsonObject().deepCopy();
				int amount = k == infos.size() - 1 ? left : total * integer(share, "count", 0) / people;
				left -= amount;
				share.addProperty("amount", amount);
				shares.add(share);
			}
			settle(o, "aa_monthly", shares);
			return r;
		}
		case "devaluate/star":
			r.addProperty("star", driverStar(need(req, "driver_id")));
			return r;
		case "devaluate/add": {
			Order o = own(req);
			if (status(o) != 10 && status(o) != 100)
				throw new ApiError(-1, "订单未完成，不能评价");
			JsonObject e = new JsonObject();
			e.addProperty("driver_id", text(o.json, "driver_id"));
			e.addProperty("star", integer(req, "star", 0));
			e.addProperty("content", text(req, "content"));
			evaluations.put(text(o.json, "order_id"), e);
			o.json.addProperty("valuate_status", "2");
			o.json.addProperty("star", integer(req, "star", 0));
			o.json.addProperty("suggest", text(req, "content"));
			return r;
		}
		case "devaluate/info": {
			JsonObject e = evaluations.get(text(own(req).json, "order_id"));
			if (e == null)
				throw new ApiError(-1, "暂无评价");
			r.add("info", e);
			return r;
		}
		// coupons and sharing
		case "coupon/getlist": {
			String uid = text(user(req), "uid");
			int start = integer(req, "startid", 0), num = integer(req, "num", 10);
			JsonArray list = new JsonArray();
			for (JsonObject c : coupons)
				if (uid.equals(text(c, "uid")) && c.get("id").getAsInt() >= start && list.size() < num)
					list.add(couponView(c));
			r.add("coupons", list);
			return r;
		}
		case "coupon/getusable": {
			String uid = text(user(req), "uid");
			long time = req.get("ordertime").getAsLong();
			String type = String.valueOf(integer(req, "ordertype", 0)), line = text(req, "lineid");
			JsonArray list = new JsonArray();
			for (JsonObject c : coupons) {
				JsonObject meta = c.getAsJsonObject("metadata");
				List<String> lines = new ArrayList<>();
				for (JsonElement l : meta.getAsJsonArray("usableline"))
					lines.add(l.getAsString());
				if (uid.equals(text(c, "uid")) && Long.parseLong(text(c, "expire_time")) > time
						&& (lines.isEmpty() || lines.contains("*") || lines.contains(line))
						&& (text(meta, "usabletype").isEmpty() || text(meta, "usabletype").contains(type)))
					list.add(couponView(c));
			}
			r.add("coupons", list);
			return r;
		}
		case "coupon/getrecommend":
			r.add("users", user(req).get("recommended"));
			return r;
		case "sharelink/getdetail":
			user(req);
			r.addProperty("sum", text(seed.getAsJsonObject("share"), "sum"));
			return r;
		case "sharelink/getstat": {
			int count = 0;
			for (JsonElement e : user(req).getAsJsonArray("recommended"))
				if (!"0".equals(text(e.getAsJsonObject(), "state")))
					count++;
			r.addProperty("totalcnt", String.valueOf(count));
			r.addProperty("totalsum",
					String.valueOf(count * Integer.parseInt(text(seed.getAsJsonObject("share"), "sum"))));
			return r;
		}
		case "sharelink/generate":
			r.addProperty("url", base + "/share/" + text(user(req), "recommend_code") + "?platform=" + integer(req, "platform", 0));
			return r;
		// organisations
		case "org/myorg": {
			JsonObject m = members.get(need(req, "member_id"));
			if (m == null)
				throw new ApiError(-1, "用户不存在");
			r.addProperty("root_org_id", orgPath(text(m, "org_id")).get(0));
			return r;
		}
		case "org/childs": {
			String parent = need(req, "org_id");
			JsonArray list = new JsonArray();
			for (JsonObject org : orgs.values())
				if (parent.equals(text(org, "parent")))
					list.add(org);
			r.add("list", list);
			return r;
		}
		case "org/path": {
			List<String> ids = orgPath(need(req, "org_id"));
			if (integer(req, "direct", 0) != 0)
				Collections.reverse(ids);
			JsonArray list = new JsonArray();
			for (String id : ids)
				list.add(orgs.get(id));
			r.add("list", list);
			return r;
		}
		default:
			throw new ApiError(-404, "未知接口：" + path);
		}
	}

	private String submit(JsonObject req) throws ApiError {
		String uid = need(req, "passenger_id");
		JsonObject m = members.get(uid);
		if (m == null)
			throw new ApiError(-1, "用户不存在");
		JsonObject info = req.getAsJsonObject("other_info"), detail = req.getAsJsonObject("order_detail");
		if (info == null || detail == null || !detail.has("start") || !detail.has("end"))
			throw new ApiError(-1, "订单信息不完整");
		if (vclass(text(info, "vehicle_type_id")) == null)
			throw new ApiError(-1, "车型不存在");
		Order o = new Order();
		o.passenger = uid;
		String id = String.valueOf(nextOrderId++);
		boolean ownExpense = integer(info, "own_expense", 0) == 1;
		JsonObject j = new JsonObject();
		j.addProperty("id", id);
		j.addProperty("order_id", id);
		j.addProperty("passenger_id", uid);
		j.addProperty("purpose", text(req, "purpose"));
		j.addProperty("order_message", text(req, "purpose"));
		j.addProperty("order_type", String.valueOf(integer(info, "order_type", 1000)));
		j.addProperty("order_status", "0");
		j.addProperty("audit_status", ownExpense ? "1" : "0");
		j.addProperty("valuate_status", "1");
		j.addProperty("pay_status", "0");
		j.addProperty("appoint_time", text(info, "appoint_time"));
		j.addProperty("appoint_type", String.valueOf(integer(info, "appoint_type", 0)));
		j.addProperty("order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		j.addProperty("travel_type", "0");
		j.addProperty("tc_id", text(seed.getAsJsonObject("tc"), "tc_id"));
		j.addProperty("vehicle_type_id", text(info, "vehicle_type_id"));
		j.addProperty("own_expense", ownExpense ? "1" : "0");
		j.addProperty("round_trip", text(info, "round_trip"));
		j.addProperty("root_org_id", orgPath(text(m, "org_id")).get(0));
		j.addProperty("depart_id", text(m, "org_id"));
		String price = String.valueOf(integer(info, "estimate_cost", 0));
		j.addProperty("price", price);
		j.addProperty("total_price", price);
		j.addProperty("actual_price", price);
		j.addProperty("coupon_sum", "0");
		JsonObject fee = new JsonObject();
		fee.addProperty("total", integer(info, "estimate_cost", 0));
		fee.addProperty("actual_price", 0);
		j.addProperty("price_detail", fee.toString());
		for (String k : new String[] { "driver_id", "driver_name", "driver_phone", "car_NO" })
			j.addProperty(k, "");
		j.addProperty("driver_star", 0);
		j.addProperty("star", 0);
		JsonObject vehicle = new JsonObject();
		vehicle.addProperty("purpose", text(req, "purpose"));
		vehicle.addProperty("vtype", integer(info, "vtype", 0));
		j.add("vehicle_detail", vehicle);
		j.add("other_info", info);
		j.add("order_detail", detail);
		o.json = j;
		orders.put(id, o);
		return id;
	}

	/** flag: -1 all, 4 awaiting audit, 5 rejected, 1 in service, 2 finished, 3 cancelled. */
	private static boolean inFlag(Order o, int flag) {
		int status = status(o);
		String audit = text(o.json, "audit_status");
		switch (flag) {
		case 4:
			return audit.equals("0") && status < 20;
		case 5:
			return audit.equals("2") && status < 20;
		case 1:
			return audit.equals("1") && status < 10;
		case 2:
			return status == 10 || status == 100;
		case 3:
			return status >= 20 && status < 100;
		default:
			return true;
		}
	}

	/** The public orders this member audits (none unless an auditor): orderstate 1 awaiting audit, 6 audited (latest first). */
	private List<Order> auditable(JsonObject req) throws ApiError {
		JsonObject auditor = members.get(need(req, "opuid"));
		if (auditor == null)
			throw new ApiError(-1, "用户不存在");
		boolean pending = integer(req, "orderstate", 1) == 1;
		List<Order> list = new ArrayList<>();
		for (Order o : newestFirst())
			if (audits(auditor, o) && "0".equals(text(o.json, "audit_status")) == pending && (!pending || status(o) < 20))
				list.add(o);
		if (!pending)
			list.sort((a, b) -> Long.compare(b.auditedAt, a.auditedAt));
		return list;
	}

	private void settle(Order o, String gateway, JsonArray shares) throws ApiError {
		if (status(o) != 10 || !"0".equals(text(o.json, "pay_status")))
			throw new ApiError(-1, "订单不是待支付状态");
		if (!"0".equals(text(o.json, "own_expense")))
			throw new ApiError(-1, "自费订单不能公务支付");
		JsonObject pay = new JsonObject();
		pay.addProperty("gateway", gateway);
		if (shares != null)
			pay.add("orginfos", shares);
		o.json.add("pay_detail", pay);
		o.json.addProperty("pay_status", "1");
		o.json.addProperty("order_status", "100");
		o.paidAt = System.currentTimeMillis();
	}

	private JsonObject user(JsonObject req) throws ApiError {
		JsonObject m = members.get(need(req, "uid"));
		if (m == null)
			throw new ApiError(-1, "用户不存在");
		if (req.has("access_token") && !text(req, "access_token").equals(tokens.get(text(m, "uid"))))
			throw new ApiError(-10105, "登录已失效，请重新登录");
		return m;
	}

	/** The member whose recommend code was given at login lists the phone as recommended, once. */
	private void recommended(String code, String phone) {
		for (JsonObject m : members.values()) {
			if (code.isEmpty() || !code.equals(text(m, "recommend_code")))
				continue;
			for (JsonElement e : m.getAsJsonArray("recommended"))
				if (phone.equals(text(e.getAsJsonObject(), "phone")))
					return;
			JsonObject user = new JsonObject();
			user.addProperty("phone", phone);
			user.addProperty("state", "0");
			m.getAsJsonArray("recommended").add(user);
		}
	}

	private JsonObject memberByPhone(String phone) {
		for (JsonObject m : members.values())
			if (phone.equals(text(m, "phone")))
				return m;
		return null;
	}

	private Order order(JsonObject req) throws ApiError {
		Order o = orders.get(need(req, "order_id"));
		if (o == null || o.deleted)
			throw new ApiError(-1, "订单不存在");
		return o;
	}

	/** The passenger's own order. */
	private Order own(JsonObject req) throws ApiError {
		Order o = order(req);
		if (!o.passenger.equals(need(req, "passenger_id")))
			throw new ApiError(-1, "订单不存在");
		return o;
	}

	private List<Order> newestFirst() {
		List<Order> list = new ArrayList<>(orders.values());
		Collections.reverse(list);
		return list;
	}

	private static int status(Order o) {
		return Integer.parseInt(text(o.json, "order_status"));
	}

	/** An auditor (4th authority digit 1) audits public orders from their organisation and those below it. */
	private boolean audits(JsonObject auditor, Order o) {
		return auditor != null && isAuditor(auditor) && "0".equals(text(o.json, "own_expense"))
				&& within(text(o.json, "depart_id"), text(auditor, "org_id"));
	}

	private static boolean isAuditor(JsonObject m) {
		String a = text(m, "authority");
		return a.length() >= 4 && a.charAt(3) == '1';
	}

	/** Organisation ids from the root down to this one. */
	private List<String> orgPath(String id) throws ApiError {
		if (!orgs.containsKey(id))
			throw new ApiError(-1, "组织不存在");
		List<String> path = new ArrayList<>();
		for (String o = id; !o.isEmpty(); o = text(orgs.get(o), "parent"))
			path.add(0, o);
		return path;
	}

	private boolean within(String org, String ancestor) {
		try {
			return orgPath(org).contains(ancestor);
		} catch (ApiError e) {
			return false;
		}
	}

	private JsonObject vclass(String classId) {
		for (JsonElement e : seed.getAsJsonArray("classes"))
			if (text(e.getAsJsonObject(), "class_id").equals(classId))
				return e.getAsJsonObject();
		return null;
	}

	/** The class of a price or combo request: vehicle type, level and seats. */
	private JsonObject classFor(JsonObject req) throws ApiError {
		for (JsonElement e : seed.getAsJsonArray("classes")) {
			JsonObject c = e.getAsJsonObject();
			if (c.get("vtype").getAsInt() == integer(req, "type", -1) && c.get("level").getAsInt() == integer(req, "car_level", -1)
					&& c.get("seat_num").getAsInt() == integer(req, "car_seats", -1))
				return c;
		}
		throw new ApiError(-1, "没有该车型");
	}

	private JsonObject classView(JsonObject c, boolean withName) {
		JsonObject v = new JsonObject();
		for (String k : new String[] { "class_id", "vtype", "level", "seat_num" })
			v.addProperty(k, text(c, k));
		v.addProperty("tc_id", text(seed.getAsJsonObject("tc"), "tc_id"));
		if (withName)
			v.addProperty("vname", text(c, "vname"));
		return v;
	}

	private static JsonObject couponView(JsonObject c) {
		JsonObject v = c.deepCopy();
		v.remove("uid");
		return v;
	}

	/** The driver's stars (0-100): the average of the ratings given, else the seed's. */
	private int driverStar(String driverId) {
		int sum = 0, n = 0;
		for (JsonObject e : evaluations.values())
			if (driverId.equals(text(e, "driver_id"))) {
				sum += e.get("star").getAsInt();
				n++;
			}
		if (n > 0)
			return sum / n;
		for (JsonElement d : seed.getAsJsonArray("drivers"))
			if (driverId.equals(text(d.getAsJsonObject(), "driver_id")))
				return d.getAsJsonObject().get("star").getAsInt();
		return 0;
	}

	private static JsonArray page(JsonArray all, int pos, int limit) {
		JsonArray page = new JsonArray();
		for (int k = Math.max(pos, 0); k < all.size() && page.size() < limit; k++)
			page.add(all.get(k));
		return page;
	}

	/** Compares dotted versions numerically: "1.10" is newer than "1.9". */
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
		for (int k = 0; k < Math.max(x.length, y.length); k++) {
			int d = Integer.compare(k < x.length ? num(x[k]) : 0, k < y.length ? num(y[k]) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A field as text, "" when absent or null. */
	private static String text(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static int integer(JsonObject o, String key, int def) {
		String v = text(o, key);
		return v.isEmpty() ? def : (int) Double.parseDouble(v);
	}

	private static String need(JsonObject o, String key) throws ApiError {
		String v = text(o, key);
		if (v.isEmpty())
			throw new ApiError(-1, "缺少参数 " + key);
		return v;
	}
}
