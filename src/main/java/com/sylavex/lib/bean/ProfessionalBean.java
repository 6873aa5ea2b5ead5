/*
 * Pairs a name with a list of names; the no-argument constructor leaves both null, while the
 * two-argument constructor and setNames store the given list by reference, so later edits to it
 * show here.
 */
package com.sylavex.lib.bean;

import java.util.List;

public class ProfessionalBean {

    private String name;
    private List<String> names;

    public ProfessionalBean() {
    }

    public ProfessionalBean(String name, List<String> names) {
        this.name = name;
        this.names = names;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }
}
