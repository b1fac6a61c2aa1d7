/*
 * Holds one option contract as plain strings that are set and read field by field, and orders
 * contracts by order type and then by exercise price. A sorted list is therefore grouped by order
 * type, with prices ascending inside each group.
 */
package com.syvitix.JyGgqqView;

import android.support.annotation.NonNull;

public class V2JyGgqqSecuInfo implements Comparable<V2JyGgqqSecuInfo> {
    private String enable_position; //可用持仓
    private String secu_unit; //合约单位
    private String expire_date; //到期日期
    private String bs_flag;//交易方向
    private String product_id;
    /**
     * Primary sort key in compareTo.
     */
    private String order_type; //订单类型
    private String secu_type;//合约类型
    private String secu_code; //合约代码
    private String secu_name;
    private String object_name;
    private String exchange_id;
    /**
     * Secondary sort key, kept as text rather than as a number.
     */
    private String exercise_price;

    public String getEnable_position() {
        return enable_position;
    }

    public void setEnable_position(String enable_position) {
        this.enable_position = enable_position;
    }

    public String getSecu_unit() {
        return secu_unit;
    }

    public void setSecu_unit(String secu_unit) {
        this.secu_unit = secu_unit;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public String getBs_flag() {
        return bs_flag;
    }

    public void setBs_flag(String bs_flag) {
        this.bs_flag = bs_flag;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getSecu_type() {
        return secu_type;
    }

    public void setSecu_type(String secu_type) {
        this.secu_type = secu_type;
    }

    public String getSecu_code() {
        return secu_code;
    }

    public void setSecu_code(String secu_code) {
        this.secu_code = secu_code;
    }

    public String getSecu_name() {
        return secu_name;
    }

    public void setSecu_name(String secu_name) {
        this.secu_name = secu_name;
    }

    public String getObject_name() {
        return object_name;
    }

    public void setObject_name(String object_name) {
        this.object_name = object_name;
    }

    public String getExchange_id() {
        return exchange_id;
    }

    public void setExchange_id(String exchange_id) {
        this.exchange_id = exchange_id;
    }

    public void setExercise_price(String exercise_price) {
        this.exercise_price = exercise_price;
    }

    public String getExercise_price() {
        return exercise_price;
    }

    /**
     * Both keys compare as Strings, character by character; for example, with equal order types
     * "2.450" sorts before "2.500" because '4' < '5'. order_type and exercise_price must be set on
     * every item to be sorted, since both are dereferenced.
     */
    @Override
    public int compareTo(@NonNull V2JyGgqqSecuInfo another) {
        // The price decides only when the order types are equal; otherwise the order type alone
        // decides.
        if (order_type.equals(another.order_type)) {// 如果订单类型相等就根据行权价升序排序
            return exercise_price.compareTo(another.exercise_price);
        } else
            return order_type.compareTo(another.order_type);
    }
}
