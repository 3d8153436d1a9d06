/*
 * JSP tag that writes option elements for interface systems, choosing between two DAO list queries
 * that take no arguments. Each option uses the code value and its name. The DAO is looked up in
 * the Spring context when the tag is constructed. An optional ALL row comes first, and errors
 * become a SkipPageException that stops the page.
 */
package com.evvirio.eai.web.common.taglib;

import com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO;
import com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO;
import com.evvirio.eai.web.common.util.ApplicationContextProvider;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.springframework.context.ApplicationContext;

public class InterfaceSystemOptionsTag extends SimpleTagSupport {
	
  private String defaultvalue;
  private String all;
  
    
  private CommonCodeDAO commonCodeDao;
  
  private String systemno;
  
  public InterfaceSystemOptionsTag(){
	ApplicationContext applicationContext = ApplicationContextProvider.getApplicationContext();
	if(applicationContext == null){
	  throw new NullPointerException("spring applicationContext err");
	}
	commonCodeDao = (CommonCodeDAO)applicationContext.getBean("commonCodeDAO");
  }
  
  public void doTag() throws JspException, IOException {
	try{
		String optionStr = "";
		CommonCodeVO commonCodeVO = new CommonCodeVO();
		List<CommonCodeVO> list = null;
		// Only the exact string Y selects the system-number query. A null, empty or any other
		// value uses the plain list.
		if(systemno != null && !"".equals(systemno) && "Y".equals(systemno)) {
			list = commonCodeDao.selectInterfaceSystemListToSystemNo();
	    } else {
	    	list = commonCodeDao.selectInterfaceSystemList();
	    }		
		Iterator<CommonCodeVO> itr = list.listIterator();
	  
		if(all != null && !"".equals(all) && "Y".equals(all)){
			optionStr = optionStr + "<option value=''>-- ALL --</option>";
		}
      
		while(itr.hasNext()){
			commonCodeVO = itr.next();
        
			// The selected option is the one whose code value equals defaultvalue exactly. If
			// defaultvalue is empty, nothing is selected.
			if(defaultvalue != null && !"".equals(defaultvalue) && defaultvalue.equals(commonCodeVO.getCodeVal())){
				optionStr = optionStr + "<option value='"+escapeHtml(commonCodeVO.getCodeVal())+"' selected>"+escapeHtml(commonCodeVO.getCodeValNm())+"</option>\t";
			}else{
				optionStr = optionStr + "<option value='"+escapeHtml(commonCodeVO.getCodeVal())+"'>"+escapeHtml(commonCodeVO.getCodeValNm())+"</option>\t";
			}
		}
	  
		getJspContext().getOut().write(optionStr);
	}catch (Exception e) {
		e.printStackTrace();
		// Any failure in the query or the write is printed and then ends the rest of the page.
		throw new SkipPageException("test err"); 
	}
  }
  
  /**
   * Escapes characters that are special in HTML and writes a null value as the text null, so every
   * field can sit inside a single-quoted value attribute.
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

  public String getSystemno() {
    return systemno;
  }

  public void setSystemno(String systemno) {
    this.systemno = systemno;
  }
}
