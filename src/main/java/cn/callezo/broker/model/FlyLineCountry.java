/*
 * Country option with an id, a name and a flag. id and name have setters, so code can build or
 * relabel entries; flag can only come from parsing.
 */
package cn.callezo.broker.model;

public class FlyLineCountry {
    private String id;
    private String name;
    private String flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlag() {
        return flag;
    }
}
