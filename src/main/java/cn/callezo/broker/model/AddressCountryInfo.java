/*
 * Country address tree as parsed data: a country Info, its states, and each state's cities, where
 * every level has an Info with an id and a cn name. The fields have no setters except cn, so
 * parsing sets them and only the name can be changed afterwards.
 */
package cn.callezo.broker.model;

import java.util.List;

public class AddressCountryInfo {
    private Info info;
    private List<State> state;

    public Info getInfo() {
        return info;
    }

    public List<State> getState() {
        return state;
    }

    public class Info {
        private String id;
        private String cn;

        public String getId() {
            return id;
        }

        public String getCn() {
            return cn;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }
    }

    public class State {
        private Info info;
        private List<City> city;

        public Info getInfo() {
            return info;
        }

        public List<City> getCity() {
            return city;
        }
    }

    public class City {
        private Info info;

        public Info getInfo() {
            return info;
        }
    }
}
