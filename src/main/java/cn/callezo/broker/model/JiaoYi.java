/*
 * Transaction record. Apart from title, valid_time_from and code, its details arrive in
 * text_format, where each entry comes with its own display label. Screens can therefore show label
 * and value pairs without keeping their own wording.
 */
package cn.callezo.broker.model;

public class JiaoYi {
    private String title;
    private String valid_time_from;
    private String code;
    private TextFormat text_format;

    public String getTitle() {
        return title;
    }

    public String getValid_time_from() {
        return valid_time_from;
    }

    public String getCode() {
        return code;
    }

    public TextFormat getText_format() {
        return text_format;
    }

    /**
     * Each field is filled from the data key of the same name. A key that is missing leaves its
     * Item null, so every getter here can return null.
     */
    public static class TextFormat {
        private Item amount;
        private Item bill_type;
        private Item created;
        private Item trade_number;
        private Item pay_way;
        private Item pay_method;
        private Item pay_time;

        public Item getAmount() {
            return amount;
        }

        public Item getBill_type() {
            return bill_type;
        }

        public Item getCreated() {
            return created;
        }

        public Item getTrade_number() {
            return trade_number;
        }

        public Item getPay_way() {
            return pay_way;
        }

        public Item getPay_method() {
            return pay_method;
        }

        public Item getPay_time() {
            return pay_time;
        }
    }

    /**
     * A label and value pair; both are display text exactly as received.
     */
    public static class Item {
        private String lable;
        private String value;

        public String getLable() {
            return lable;
        }

        public String getValue() {
            return value;
        }
    }
}
