package com.ixlaria.tax.components.utils;

/**
 * A tree node read from a code table: its id, name and father id.
 */
class TreeValueObject {

  private String sID;

  private String sName;

  private String sFatherID;

  public String getID() {
    return sID;
  }

  public void setID(String sId) {
    sID = sId;
  }

  public String getName() {
    return sName;
  }

  public void setName(String name) {
    sName = name;
  }

  public String getFatherID() {
    return sFatherID;
  }

  public void setFaterID(String sFatherId) {
    sFatherID = sFatherId;
  }
}
