package com.i360r.client.order;

/**
 * 订单状态
 * <p>
 * 1. PENDING——订单初始
 * <p>
 * 2. WAITING——等待商家确认订单
 * <p>
 * 3. ORDERING——提交接单
 * <p>
 * 4. MAKING——商家确认接单
 * <p>
 * 5. ASSIGNING——分配配送员
 * <p>
 * 6. PICKING_UP——配送员取餐
 * <p>
 * 7. DELIVERING——配送员送餐
 * <p>
 * 8. COMPLETE——用户确认完成
 */
public enum OrderStatus {
    /**
     * Codes run from 1 to 10 with no repeats, and each key equals its constant's name.
     */
    PENDING(1, "PENDING", "Pending"), //订单初始, initial
    WAITING(2, "WAITING", "Waiting"), //等待商家确认订单
    ORDERING(3, "ORDERING", "Ordering"), //提交接单
    MAKING(4, "MAKING", "Making"), //商家确认接单
    ASSIGNING(5, "ASSIGNING", "Assigning"), //分配配送员
    PICKING_UP(6, "PICKING_UP", "Picking up"), //配送员取餐
    DELIVERING(7, "DELIVERING", "Delivering"), //配送员送餐
    COMPLETE(8, "COMPLETE", "Complete"), //用户确认完成
    CANCELED(9, "CANCELED", "Canceled"), //订单取消

    WAITING_PAYMENT(10, "WAITING_PAYMENT", "Waiting payment"); //等待支付

    public final String key;
    private final String label;
    private final int code;

    /**
     * Arguments come in the order code, key, label, which differs from the field order.
     */
    private OrderStatus(int code, String key, String label) {
        this.code = code;
        this.key = key;
        this.label = label;
    }
}
