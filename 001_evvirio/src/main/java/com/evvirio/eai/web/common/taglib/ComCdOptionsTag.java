/*
 * JSP tag that writes the option elements for one common code group, in the language of the
 * current locale. The three filter strings narrow the query. The DAO is taken from the Spring
 * context when the tag is built, and doTag runs one query, adds optional placeholder rows, marks
 * the selected entries and writes everything in a single write. Any failure is printed and turned
 * into a SkipPageException.
 */
package com.evvirio.eai.web.common.taglib;

import com.evvirio.eai.web.admin.commoncode.dao.CommonCodeDAO;
import com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO;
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

public class ComCdOptionsTag extends SimpleTagSupport {
	
  private String codeId;
  private String codeVal;
  private String defaultvalue;
  private String defaultYn;
  private String all;
  private String select;
  private Locale locale;
  private String filter1;
  private String filter2;
  private String filter3;
  
  private CommonCodeDAO commonCodeDao;
  
  /**
   * The tag can only be created after ApplicationContextProvider holds a context; otherwise
   * construction fails at once.
   */
  public ComCdOptionsTag(){
	ApplicationContext applicationContext = ApplicationContextProvider.getApplicationContext();
	if(applicationContext == null){
	  throw new NullPointerException("spring applicationContext err");
	}
	commonCodeDao = (CommonCodeDAO)applicationContext.getBean("commonCodeDAO");
  }
  
  public void doTag() throws JspException, IOException {
	// The locale is read again on every doTag, and only its language code, such as en, is sent to
	// the query.
	locale = LocaleContextHolder.getLocale();
	try{
	  String optionStr = "";
	  CommonCodeVO commonCodeVO = new CommonCodeVO();
	  commonCodeVO.setCodeId(codeId);
	  commonCodeVO.setLangCd(locale.getLanguage());
	  commonCodeVO.setFilterCond1Str(filter1);
	  commonCodeVO.setFilterCond2Str(filter2);
	  commonCodeVO.setFilterCond3Str(filter3);
	  List<CommonCodeVO> list = commonCodeDao.selectCommonCodeList(commonCodeVO);
	  Iterator<CommonCodeVO> itr = list.listIterator();
	  
	  // If both all and select are Y, two placeholders are written, ALL and then Select, each with
	  // an empty value.
	  if(all != null && !"".equals(all) && "Y".equals(all)){
		optionStr = optionStr + "<option data-filter1='' value=''>-- ALL --</option>";
	  }
          
    if(select != null && !"".equals(select) && "Y".equals(select)){
        optionStr = optionStr + "<option data-filter1='' value=''>-- Select --</option>";
      }
	  
	  while(itr.hasNext()){
		commonCodeVO = itr.next();
        
		// When defaultYn is Y, every row flagged as default is selected. Rows that are not flagged
		// can still be selected by an exact match on defaultvalue, so more than one option may
		// carry selected.
		if(defaultYn != null && !"".equals(defaultYn) && "Y".equalsIgnoreCase(defaultYn)
		    && "Y".equalsIgnoreCase(commonCodeVO.getDefaultYn())){
		  // data-filter1 carries the row's first filter condition, escaped, beside each option's
		  // value.
		  optionStr = optionStr + "<option data-filter1='"+escapeHtml(commonCodeVO.getFilterCond1Str())+"' value='"+escapeHtml(commonCodeVO.getCodeVal())+"' selected>"+escapeHtml(commonCodeVO.getCodeValNm())+"</option>\t";
		}else if(defaultvalue != null && !"".equals(defaultvalue) && defaultvalue.equals(commonCodeVO.getCodeVal())){
		  optionStr = optionStr + "<option data-filter1='"+escapeHtml(commonCodeVO.getFilterCond1Str())+"' value='"+escapeHtml(commonCodeVO.getCodeVal())+"' selected>"+escapeHtml(commonCodeVO.getCodeValNm())+"</option>\t";
		}else{
		  optionStr = optionStr + "<option data-filter1='"+escapeHtml(commonCodeVO.getFilterCond1Str())+"' value='"+escapeHtml(commonCodeVO.getCodeVal())+"'>"+escapeHtml(commonCodeVO.getCodeValNm())+"</option>\t";
		}          
	  }
	  
	  getJspContext().getOut().write(optionStr);
	}catch (Exception e) {
	  e.printStackTrace();
	  // A SkipPageException tells the JSP container to stop evaluating the rest of the page, so a
	  // query failure cuts the page short at this tag.
	  throw new SkipPageException("test err"); 
	}
  }
  /**
   * Escapes the five characters that matter inside a single-quoted attribute or element text. For
   * example, a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. A null value passes through
   * String.valueOf and comes out as the text null.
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

  public String getCodeId() {
    return codeId;
  }
  
  public void setCodeId(String codeId) {
    this.codeId = codeId;
  }
  
  public String getCodeVal() {
    return codeVal;
  }
  
  public void setCodeVal(String codeVal) {
    this.codeVal = codeVal;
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

	public String getFilter1() {
		return filter1;
	}

	public void setFilter1(String filter1) {
		this.filter1 = filter1;
	}

	public String getFilter2() {
		return filter2;
	}

	public void setFilter2(String filter2) {
		this.filter2 = filter2;
	}

	public String getFilter3() {
		return filter3;
	}

	public void setFilter3(String filter3) {
		this.filter3 = filter3;
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = select;
	}

	public String getDefaultYn() {
		return defaultYn;
	}

	public void setDefaultYn(String defaultYn) {
		this.defaultYn = defaultYn;
	}
  
}
