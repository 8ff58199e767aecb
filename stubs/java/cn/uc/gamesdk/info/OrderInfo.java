/* Stand-in for the UC game SDK (sign-in and billing), which can't be had here. */
package cn.uc.gamesdk.info;

import java.util.UUID;

/** The order that a paid payment answers with. */
public class OrderInfo {
    private final String orderId = UUID.randomUUID().toString();
    private final float orderAmount;

    public OrderInfo(PaymentInfo payment) {
        orderAmount = payment.amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public int getPayWay() {
        // Always 0 here. The real SDK gives the way the player paid.
        return 0;
    }

    public String getPayWayName() {
        return "";
    }
}
