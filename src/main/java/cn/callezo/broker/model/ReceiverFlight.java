/*
 * One route: from and to country and city text plus start and end dates, all read-only strings.
 * Instances make up ForHelpDetial's receiver_flight list.
 */
package cn.callezo.broker.model;

public class ReceiverFlight {
    private String from_country_show;
    private String from_city_show;
    private String to_country_show;
    private String to_city_show;
    private String start_date;
    private String end_date;

    public String getFrom_country_show() {
        return from_country_show;
    }

    public String getFrom_city_show() {
        return from_city_show;
    }

    public String getTo_country_show() {
        return to_country_show;
    }

    public String getTo_city_show() {
        return to_city_show;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }
}
