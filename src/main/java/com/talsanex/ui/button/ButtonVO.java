/*
 * A plain bean for one sys_button row, with each column held as a String behind a getter and
 * setter. ButtonBO fills it through JSONObject.toBean from a query row and reads btnid straight
 * from the field.
 */
package com.talsanex.ui.button;

public class ButtonVO
{
  /**
   * The fields have no access modifier, so classes in com.talsanex.ui.button, such as ButtonBO,
   * read them directly without the getters.
   */
  String btnid;
  String btnname;
  String btnno;
  String btnclass;
  String btnicon;
  String btnscript;
  String menuno;
  String initstatus;
  String seqno;
  
  public String getBtnid()
  {
    return this.btnid;
  }
  
  public void setBtnid(String btnid)
  {
    this.btnid = btnid;
  }
  
  public String getBtnname()
  {
    return this.btnname;
  }
  
  public void setBtnname(String btnname)
  {
    this.btnname = btnname;
  }
  
  public String getBtnno()
  {
    return this.btnno;
  }
  
  public void setBtnno(String btnno)
  {
    this.btnno = btnno;
  }
  
  public String getBtnclass()
  {
    return this.btnclass;
  }
  
  public void setBtnclass(String btnclass)
  {
    this.btnclass = btnclass;
  }
  
  public String getBtnicon()
  {
    return this.btnicon;
  }
  
  public void setBtnicon(String btnicon)
  {
    this.btnicon = btnicon;
  }
  
  public String getBtnscript()
  {
    return this.btnscript;
  }
  
  public void setBtnscript(String btnscript)
  {
    this.btnscript = btnscript;
  }
  
  public String getMenuno()
  {
    return this.menuno;
  }
  
  public void setMenuno(String menuno)
  {
    this.menuno = menuno;
  }
  
  public String getInitstatus()
  {
    return this.initstatus;
  }
  
  public void setInitstatus(String initstatus)
  {
    this.initstatus = initstatus;
  }
  
  public String getSeqno()
  {
    return this.seqno;
  }
  
  public void setSeqno(String seqno)
  {
    this.seqno = seqno;
  }
}
