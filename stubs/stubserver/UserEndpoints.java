/*
 * The app's endpoints of the stand-in server (see StubServer): pay ways from the catalogue, my
 * info, another user's detail with host prices, blocking, batch greetings, the gift list and
 * sending gifts, which costs the sender diamonds.
 */
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class UserEndpoints {

    /** The gifts: id, name, price in diamonds and the colour of its placeholder icon. */
    private static final Object[][] GIFTS = {
            {"1", "Rose", 10, Color.RED},
            {"2", "Kiss", 50, Color.PINK},
            {"3", "Car", 500, Color.BLUE},
    };

    private final StubServer server;

    UserEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
        server.on("/user/payways", this::payWays);
        server.on("/user/myinfo", request -> StubServer.ok(Map.of("userDetail", detail(server.user(request.caller())))));
        server.on("/user/info", request -> StubServer.ok(Map.of("userDetail", detail(server.user(request.param("userId"))))));
        server.on("/user/blockstatus", request -> StubServer.ok(Map.of("isBlock",
                server.user(request.caller()).blocked.contains(request.param("userId")) ? 1 : 0)));
        server.on("/user/block", request -> block(request, true));
        server.on("/user/unblock", request -> block(request, false));
        server.on("/user/sayhello", this::sayHello);
        server.on("/gift/list", this::giftList);
        server.on("/gift/send", this::sendGift);
        server.onBytes("/gifts/", this::giftFile);
    }

    private Object payWays(StubServer.Request request) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> service : StubServer.CATALOGUE) {
            if (service.get("category").equals(request.param("category"))) {
                list.add(service);
            }
        }
        return StubServer.ok(Map.of("dictPayList", list));
    }

    /** A user's detail: counts, VIP days and host prices. */
    private static Map<String, Object> detail(StubServer.User user) {
        Map<String, Object> counts = Map.of("diamondCount", user.diamonds, "roseCount", user.roses);
        Map<String, Object> detail = new HashMap<>(Map.of("userBean", Map.of("counts", counts),
                "vipDays", String.valueOf(user.vipDays)));
        if (user.host) {
            detail.put("hostInfo", Map.of("price", user.videoPrice, "audioPrice", user.audioPrice));
        }
        return detail;
    }

    private Object block(StubServer.Request request, boolean block) {
        StubServer.User user = server.user(request.caller());
        if (block) {
            user.blocked.add(request.param("userId"));
        } else {
            user.blocked.remove(request.param("userId"));
        }
        return StubServer.ok(new HashMap<>());
    }

    /** Each greeted user gets a greeting in the inbox that the next poll answers. */
    private Object sayHello(StubServer.Request request) {
        StubServer.User sender = server.user(request.caller());
        for (String userId : request.param("userIds").split(",")) {
            server.im.deliver(sender, userId, 1, "Hi, nice to meet you!", "", 0);
        }
        return StubServer.ok(new HashMap<>());
    }

    private Object giftList(StubServer.Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] gift : GIFTS) {
            list.add(Map.of("giftId", gift[0], "giftName", gift[1], "price", gift[2],
                    "icon", server.url() + "/gifts/" + gift[0] + ".png",
                    "svga", server.url() + "/gifts/" + gift[0] + ".svga"));
        }
        return StubServer.ok(Map.of("giftList", list));
    }

    /** Sends num gifts to roomId: the sender pays their price in diamonds, or is refused. */
    private Object sendGift(StubServer.Request request) {
        Object[] gift = gift(request.param("giftId"));
        if (gift == null) {
            return StubServer.fail(3001, "unknown gift");
        }
        StubServer.User sender = server.user(request.caller());
        int cost = (Integer) gift[2] * Integer.parseInt(request.param("num"));
        synchronized (sender) {
            if (sender.diamonds < cost) {
                return StubServer.fail(3002, "Not enough diamonds");
            }
            sender.diamonds -= cost;
        }
        return StubServer.ok(Map.of("diamondCount", sender.diamonds));
    }

    private static Object[] gift(String giftId) {
        for (Object[] gift : GIFTS) {
            if (gift[0].equals(giftId)) {
                return gift;
            }
        }
        return null;
    }

    /** A gift's icon, a placeholder in its colour, or its animation file. */
    private byte[] giftFile(String name) {
        Object[] gift = gift(name.substring(0, name.indexOf('.') < 0 ? 0 : name.indexOf('.')));
        if (gift == null) {
            return null;
        }
        if (name.endsWith(".svga")) {
            return ("SVGA placeholder of gift " + gift[0]).getBytes(StandardCharsets.UTF_8);
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, ((Color) gift[3]).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
