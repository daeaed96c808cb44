/*
 * Stand-in for the campaign server (request 100003 at predict_url, which MiAdDownloadTask asks when the keyboard's
 * start or its own alarm sends the campaign's update): the campaigns below run back to back round the calendar, each
 * for its days; the answer is the one whose turn the request's day is, with its window (its first day 00:00:00 to its
 * last day 23:59:59, in this machine's time zone, which the phone here shares), in the JSON AdConfigParser reads: an
 * expression campaign (redirectType 3: the 趣图 tab, no advert on the bar; showPoint 1: its picture kept, not shown),
 * asked again after its period (hours). Its picture (imgUrl) is served; its 趣图 list (emotionUrl) is not.
 * NetworkHandler hands it the requests.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

final class CampaignHandler {
    static final String PATH = "/predict";

    /** the campaigns in turn: id, days */
    private static final Object[][] CAMPAIGNS = {{"spring", 7}, {"lantern", 3}, {"summer", 10}, {"autumn", 5}};
    /** hours until the app asks again */
    private static final int PERIOD = 12;

    static void answer(HttpExchange ex, String path) throws IOException {
        if (path.startsWith(PATH + "/image/")) {
            NetworkHandler.send(ex, 200, ExpressionDetailHandler.png(path.hashCode()), "image/png");
            return;
        } else if (!path.equals(PATH)) {
            NetworkHandler.send(ex, 404, new byte[0], "text/plain");
            return;
        }
        long day = LocalDate.now(ZoneId.systemDefault()).toEpochDay();
        int cycle = 0;
        for (Object[] c : CAMPAIGNS) {
            cycle += (Integer) c[1];
        }
        long at = Math.floorMod(day, cycle);
        int i = 0;
        while (at >= (Integer) CAMPAIGNS[i][1]) {
            at -= (Integer) CAMPAIGNS[i++][1];
        }
        LocalDate first = LocalDate.ofEpochDay(day - at);
        DateTimeFormatter time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        String id = CAMPAIGNS[i][0] + first.format(DateTimeFormatter.BASIC_ISO_DATE);
        String json = "{\"id\":\"" + id + "\",\"imgUrl\":\"" + NetworkHandler.BASE + PATH + "/image/" + id + ".png\""
                + ",\"redirectType\":\"3\",\"appIntent\":\"\",\"browserUrl\":\"\",\"emotionUrl\":\"" + NetworkHandler.BASE
                + PATH + "/qutu/" + id + ".xml\",\"emoVersion\":\"" + id + "\",\"clickableTime\":0"
                + ",\"beginTime\":\"" + first.atStartOfDay().format(time) + "\",\"expireTime\":\""
                + first.plusDays((Integer) CAMPAIGNS[i][1]).atStartOfDay().minusSeconds(1).format(time)
                + "\",\"period\":\"" + PERIOD + "\",\"showPoint\":\"1\",\"v\":\"" + id + "\"}";
        NetworkHandler.send(ex, 200, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }
}
