/*
 * JSP tag that writes one option per country that is not deleted, with the country code as the
 * value. The DAO is looked up in the Spring context at construction, and the query gets the
 * current locale's language. An optional ALL placeholder comes first, and any failure ends the
 * page through SkipPageException.
 */
package com.evvirio.eai.web.common.taglib;

import com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO;
import com.evvirio.eai.web.admin.countryinfo.vo.CountryinfoVO;
import com.evvirio.eai.web.common.util.ApplicationContextProvider;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.springframework.context.ApplicationContext;
import org.springframework.context.i18n.LocaleContextHolder;

public class CountryOptionsTag extends SimpleTagSupport {
	
  private String defaultvalue;
  private String all;
  private Locale locale;
    
  private CommonCodeDAO commonCodeDao;
  
  public CountryOptionsTag(){
	ApplicationContext applicationContext = ApplicationContextProvider.getApplicationContext();
	if(applicationContext == null){
	  throw new NullPointerException("spring applicationContext err");
	}
	commonCodeDao = (CommonCodeDAO)applicationContext.getBean("commonCodeDAO");
  }
  
  public void doTag() throws JspException, IOException {
	locale = LocaleContextHolder.getLocale();
	try{
	  String optionStr = "";
	  CountryinfoVO countryInfoVO = new CountryinfoVO();
	  // Only rows with delYn N are requested, so deleted countries never appear.
	  countryInfoVO.setDelYn("N");
	  // The language code is sent to the query, but the label below always shows getEngNm.
	  countryInfoVO.setLangCd(locale.getLanguage());
	  List<CountryinfoVO> list = commonCodeDao.selectCountryList(countryInfoVO);
	  Iterator<CountryinfoVO> itr = list.listIterator();
	  
	  if(all != null && !"".equals(all) && "Y".equals(all)){
		optionStr = optionStr + "<option value=''>-- ALL --</option>";
	  }
	  
	  while(itr.hasNext()){
		countryInfoVO = itr.next();
        
		// Selection needs an exact, case-sensitive match between defaultvalue and the country
		// code.
		if(defaultvalue != null && !"".equals(defaultvalue) && defaultvalue.equals(countryInfoVO.getCountryCd())){
		  optionStr = optionStr + "<option value='"+escapeHtml(countryInfoVO.getCountryCd())+"' selected>"+escapeHtml(countryInfoVO.getEngNm())+"</option>\t";
		}else{
		  optionStr = optionStr + "<option value='"+escapeHtml(countryInfoVO.getCountryCd())+"'>"+escapeHtml(countryInfoVO.getEngNm())+"</option>\t";
		}
	  }
	  
	  getJspContext().getOut().write(optionStr);
	}catch (Exception e) {
	  e.printStackTrace();
	  throw new SkipPageException("test err"); 
	}
  }
  
  /**
   * Turns the value into text, with null becoming the text null, and escapes ampersand, angle
   * brackets and both quote marks so it can sit in attributes or text.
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
  
}
