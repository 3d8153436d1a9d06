/*
 * JSP tag that writes one option per server of the given type, always using the server id as the
 * value. Depending on optionType, the label is either the host name or the id itself. The DAO
 * comes from the Spring context at construction, and no locale is involved. An optional ALL row
 * leads, and any exception is printed and turned into a SkipPageException.
 */
package com.evvirio.eai.web.common.taglib;

import com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO;
import com.evvirio.eai.web.admin.commoncode.vo.EaiSvrInfoVO;
import com.evvirio.eai.web.common.util.ApplicationContextProvider;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.springframework.context.ApplicationContext;

public class EaiSvrOptionsTag extends SimpleTagSupport {
	
  private String defaultvalue;
  private String all;
  private String svrTypeCd;
  private String optionType;
    
  private CommonCodeDAO commonCodeDao;
  
  public EaiSvrOptionsTag(){
	ApplicationContext applicationContext = ApplicationContextProvider.getApplicationContext();
	if(applicationContext == null){
	  throw new NullPointerException("spring applicationContext err");
	}
	commonCodeDao = (CommonCodeDAO)applicationContext.getBean("commonCodeDAO");
  }
  
  public void doTag() throws JspException, IOException {
	try{
	  String optionStr = "";
	  EaiSvrInfoVO eaiSvrInfoVO = new EaiSvrInfoVO();
	  // svrTypeCd goes to the query unchanged and is the only filter on the list.
	  eaiSvrInfoVO.setSvrTypeCd(svrTypeCd);
	  List<EaiSvrInfoVO> list = commonCodeDao.selectEaiSvrList(eaiSvrInfoVO);
	  Iterator<EaiSvrInfoVO> itr = list.listIterator();
	  
	  if(all != null && !"".equals(all) && "Y".equals(all)){
		optionStr = optionStr + "<option value=''>-- ALL --</option>";
	  }
	  
	  while(itr.hasNext()){
		eaiSvrInfoVO = itr.next();
        
		// an empty optionType shows the host name, otherwise the server id
		if("".equals(optionType)){
		  // In both branches, selection compares defaultvalue with the server id, never with the
		  // host name.
		  if(defaultvalue != null && !"".equals(defaultvalue) && defaultvalue.equals(eaiSvrInfoVO.getSvrId())){
			optionStr = optionStr + "<option value='"+escapeHtml(eaiSvrInfoVO.getSvrId())+"' selected>"+escapeHtml(eaiSvrInfoVO.getHostNm())+"</option>\t";
		  }else{
			optionStr = optionStr + "<option value='"+escapeHtml(eaiSvrInfoVO.getSvrId())+"'>"+escapeHtml(eaiSvrInfoVO.getHostNm())+"</option>\t";
		  }
		}else{
		  // An optionType that was never set is null, not empty, so it also lands here and shows
		  // server ids as labels.
		  if(defaultvalue != null && !"".equals(defaultvalue) && defaultvalue.equals(eaiSvrInfoVO.getSvrId())){
		  		optionStr = optionStr + "<option value='"+escapeHtml(eaiSvrInfoVO.getSvrId())+"' selected>"+escapeHtml(eaiSvrInfoVO.getSvrId())+"</option>\t";
		  }else{
		  		optionStr = optionStr + "<option value='"+escapeHtml(eaiSvrInfoVO.getSvrId())+"'>"+escapeHtml(eaiSvrInfoVO.getSvrId())+"</option>\t";
		  }
		}
	  }
	  
	  getJspContext().getOut().write(optionStr);
	}catch (Exception e) {
	  e.printStackTrace();
	  // Any query or write failure stops the rest of the JSP through SkipPageException.
	  throw new SkipPageException("test err"); 
	}
  }
  
  /**
   * Same five-character escaping as the other option tags, and a null value is written as the text
   * null.
   */
  private static String escapeHtml(Object value) {
    String s = String.valueOf(value);
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  public String getDefaultvalue() {
    return defaultvalue;
  }
  
  public void setDefaultvalue(String defaultvalue) {
    this.defaultvalue = defaultvalue;
  }
  
  public String getAll() {
    return all;
  }
  
  public void setAll(String all) {
    this.all = all;
  }

  public String getSvrTypeCd() {
    return svrTypeCd;
  }

  public void setSvrTypeCd(String svrTypeCd) {
    this.svrTypeCd = svrTypeCd;
  }

  public String getOptionType() {
    return optionType;
  }

  public void setOptionType(String optionType) {
    this.optionType = optionType;
  }
  
}
