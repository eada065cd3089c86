/*
 * Plain holder for one entry of a letter-sorted list: a name, a telephone number and the sort
 * letter, with a getter only for the name.
 */
package cn.callezo.broker.support.view.sort;

/**
 * 按字母排序的一条：名称、号码和所属字母
 */
public class SortModel {
    private String name;
    private String telNumber;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
