/*
 * Place-picker data: domestic and overseas hot cities, bring-back and bring-to countries with
 * their cities, and my_flying entries. Everything is Serializable, so the whole object can go into
 * an Intent. MyApplication keeps lists of the same element types. The inner classes are not
 * static, so each instance holds a reference to its enclosing SelectAddressInfo, and Java
 * serialization writes that outer object too.
 */
package cn.callezo.broker.model;

import java.io.Serializable;
import java.util.List;

public class SelectAddressInfo implements Serializable {
    private List<Hotcity> hotcity_internal;
    private List<Hotcity> hotcity_oversea;
    private List<Bringback> bringback;
    private List<Bringto> bringto;
    private List<MyFlying> my_flying;

    public List<Hotcity> getHotcity_internal() {
        return hotcity_internal;
    }

    public List<Hotcity> getHotcity_oversea() {
        return hotcity_oversea;
    }

    public List<Bringback> getBringback() {
        return bringback;
    }

    public List<Bringto> getBringto() {
        return bringto;
    }

    public List<MyFlying> getMy_flying() {
        return my_flying;
    }

    /**
     * id, cn and sortLetters have setters, so code can fill or relabel an entry after parsing, for
     * example by setting sortLetters before grouping a list. pid and initial are read-only.
     */
    public class Info implements Serializable {
        private int id;
        private String pid;
        private String cn;
        private String initial;
        private String sortLetters;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public String getCn() {
            return cn;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public String getInitial() {
            return initial;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }

    public class City implements Serializable {
        private Info info;

        public Info getInfo() {
            return info;
        }

        public void setInfo(Info info) {
            this.info = info;
        }
    }

    /**
     * By extending MyFlying, a hot city has an Info plus its own list of cities.
     */
    public class Hotcity extends MyFlying {
        private List<City> city;

        public List<City> getCity() {
            return city;
        }
    }

    /**
     * Has only a list of cities and no Info of its own, unlike Hotcity and Bringto.
     */
    public class Bringback implements Serializable {
        private List<City> city;

        public List<City> getCity() {
            return city;
        }
    }

    /**
     * By extending City, this has an Info with a setter, plus its own list of cities.
     */
    public class Bringto extends City {
        private List<City> city;

        public List<City> getCity() {
            return city;
        }
    }

    public class MyFlying implements Serializable {
        private Info info;

        public Info getInfo() {
            return info;
        }
    }
}
