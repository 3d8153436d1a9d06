/*
 * Spring MVC controller under /admin/wordbook that serves the wordbook admin pages and the JSON
 * endpoints for listing, Excel export and import, detail, update, delete and multi-language insert
 * of word entries. Most handlers pass the work to WordbookService, log any failure's stack trace
 * and rethrow it as a WebException with the localized message 10002 and code 0101. The insert and
 * save flows first read the language codes of group C0032 from CommonCodeService. They then build
 * one WordbookVO per language whose text is present in the request map, each carrying the shared
 * fields, and pass the batch to saveWordbookList. saveWordbook sends the SAVE command to cluster
 * members through the Hazelcast executor.
 */
package com.evvirio.eai.web.admin.wordbook.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.service.wordbook.HazelCastExcutorForWordBook;
import com.evvirio.eai.server.service.wordbook.handler.vo.WordbookServiceVO;
import com.evvirio.eai.web.admin.commoncode.service.CommonCodeService;
import com.evvirio.eai.web.admin.commoncode.vo.CommonCodeVO;
import com.evvirio.eai.web.admin.wordbook.service.WordbookService;
import com.evvirio.eai.web.admin.wordbook.vo.WordbookVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.service.ExcelService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(
        value = {"/admin/wordbook"})
public class WordbookController {

	private static final Logger LOG = LoggerFactory.getLogger(WordbookController.class);

	// Prefix for view names: goPage and the popup handlers append "/" and a page name to it.
	private static String WEB_PRIFIX_URL = "web/admin/wordbook";

	@Autowired
	private WordbookService wordbookService;

	@Autowired
	private CommonCodeService commonCodeService;

	@Autowired
	private ExcelService excelService;

	@Autowired
    private MessageSource messageSource;

	@Autowired
    private HazelCastExcutorForWordBook hazelCastExcutorForWordBook;

	// Maps any single path segment to a JSP view, so "wordbook" becomes
	// "web/admin/wordbook/wordbook". Spring prefers the literal mappings below over this pattern,
	// so those handlers still win for their own paths.
	@RequestMapping(value="/{jspPage}")
    public ModelAndView goPage(ModelAndView mv, @PathVariable(value="jspPage") String jspPage){
        // The name is checked before it is joined to the prefix, so the view always stays one
        // segment under web/admin/wordbook.
        if (!isPlainPageName(jspPage)) {
            throw new IllegalArgumentException("Invalid page name");
        }
        mv.setViewName(new StringBuilder(WEB_PRIFIX_URL).append("/").append(jspPage).toString());
        return mv;
    }

	// True only for a non-null, non-empty name with no "..", slash, backslash, colon or NUL
	// character. For example, "wordbookPop" passes, while "../x", "a/b" and "c:x" fail.
	private static boolean isPlainPageName(String name) {
		return name != null && !name.isEmpty() && !name.contains("..")
				&& name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& name.indexOf(':') < 0 && name.indexOf('\0') < 0;
	}

	@RequestMapping(value="/wordbook")
	public ModelAndView wordbook(ModelAndView mv, CommonCodeVO commonCodeVO) throws WebException {
		try {
			// The language of the current request locale, such as "en", is handed to the page as
			// langCd.
			String langCd = LocaleContextHolder.getLocale().getLanguage();
			mv.addObject("langCd", langCd);
			mv.setViewName("web/admin/wordbook/wordbook");
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null, LocaleContextHolder.getLocale()) ,e, "0101");
		}
		return mv;
	}

	// Runs two service calls: the count query first, then the page query with the same VO.
	@RequestMapping(value = "/selectWordbookList")
    @ResponseBody
    public Map<String,Object> selectWordbookList(@RequestBody WordbookVO wordbookVO) throws WebException{
		Map<String,Object> result = new HashMap<String,Object>();
		try {
			WordbookVO cnt = wordbookService.selectWordbookListCnt(wordbookVO);
			// The total is stored on the request VO, and that VO is returned under "cnt", so the
			// client gets its paging fields back along with totalCnt.
			wordbookVO.setTotalCnt(cnt.getTotalCnt());
			result.put("data", wordbookService.selectWordbookList(wordbookVO));
			result.put("cnt", wordbookVO);
		} catch (Exception e) {
			LOG.error(CommonUtils.getPrintStackTrace(e));
			throw new WebException(messageSource.getMessage("10002",null, LocaleContextHolder.getLocale()) ,e, "0101");
		}
		return result;
    }

	@RequestMapping(value = "/selectWordbookListExcel")
    public void selectWordbookListExcel(HttpServletResponse response, WordbookVO wordbookVO) throws Exception{
    	try {
    		// init() runs before the language code is read for the file name, so any defaults it
    		// sets are already applied.
    		wordbookVO.init();
        	// Example: langCd "en" gives the download name wordbook_en.xlsx.
        	String fileName = String.format("wordbook_%s.xlsx", wordbookVO.getLangCd());
        	// ExcelService runs the named DAO statement with this VO as its parameter and writes
        	// the workbook to the response. Unlike the other handlers, failures here are rethrown
        	// unchanged.
        	excelService.downloadExcel(response, "com.evvirio.eai.web.admin.wordbook.dao.WordbookDAO.selectWordbookListExcel", wordbookVO, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

	// Opens the wordbook popup for a new entry, with the language combo filled from code group
	// C0032 in the current locale's language.
	@RequestMapping(value = "/createWordbookPop")
    public ModelAndView createWordbookPop(ModelAndView mv, CommonCodeVO commonCodeVO) throws WebException {
        try {

        	// 언어 선택 콤보 조회
        	commonCodeVO.setCodeId("C0032");
        	commonCodeVO.setLangCd(LocaleContextHolder.getLocale().getLanguage());
        	List<CommonCodeVO> langList = commonCodeService.selectCodeDet(commonCodeVO);
            mv.addObject("langList", langList);

            mv.setViewName(new StringBuilder(WEB_PRIFIX_URL).append("/wordbookPop").toString());
        } catch (Exception e) {
        	LOG.error(CommonUtils.getPrintStackTrace(e));
        	throw new WebException(messageSource.getMessage("10002",null, LocaleContextHolder.getLocale()) ,e, "0101");
        }
        return mv;
    }

	@RequestMapping(value = "/insertWordbookExcel", method = RequestMethod.POST)
    @ResponseBody
    public Map<String, Object> uploadFile(@RequestParam("excelFile") MultipartFile uploadfile) throws WebException {
		Map<String, Object> result = null;
        try {
        	result = wordbookService.insertExcelToDb(uploadfile);
		} catch (WebException e) {
			throw e;
        } catch (Exception e) {
            LOG.error(CommonUtils.getPrintStackTrace(e));
            throw new WebException(messageSource.getMessage("10002",null, LocaleContextHolder.getLocale()) ,e, "0101");
        }
        return result;
    }

	// Opens the same popup as createWordbookPop, adding the posted VO as "data" and the existing
	// texts of the word keyed by language code.
	@RequestMapping(value = "/detailWordbookPop")
    public ModelAndView detailWordbookPop(@RequestBody WordbookVO wordbookVO, ModelAndView mv, CommonCodeVO commonCodeVO) throws WebException {
        try {
        	mv.addObject("data", wordbookVO);

        	// 언어 선택 콤보 조회
        	commonCodeVO.setCodeId("C0032");
        	commonCodeVO.setLangCd(LocaleContextHolder.getLocale().getLanguage());
        	List<CommonCodeVO> langList = commonCodeService.selectCodeDet(commonCodeVO);
            mv.addObject("langList", langList);

            // 단어 아이디로 데이터 조회
            List<WordbookVO> wordList = wordbookService.selectWordbookListByLangCd(wordbookVO);
            Map<String, String> map = new HashMap<String, String>();
            Iterator<CommonCodeVO> langItr = langList.iterator();
            Iterator<WordbookVO> wordItr = null;
            WordbookVO word = null;
            // For each language code, scan every fetched word and keep those with the same langCd.
            // Words in languages missing from the code list are dropped. If two words share a
            // langCd, the later one overwrites the earlier. Example: codes en, ko and words
            // (en,"Book"), (ja,"X") give {en=Book}.
            while (langItr.hasNext()) {
            	commonCodeVO = langItr.next();
            	wordItr = wordList.iterator();
            	while (wordItr.hasNext()) {
            		word = wordItr.next();
            		if (commonCodeVO.getCodeVal().equals(word.getLangCd())) {
            			map.put(word.getLangCd(), word.getWordTxt());
            		}
            	}
            }

            mv.addObject("wordMap", map);

            mv.setViewName(new StringBuilder(WEB_PRIFIX_URL).append("/wordbookPop").toString());
        } catch (Exception e) {
        	LOG.error(CommonUtils.getPrintStackTrace(e));
        	throw new WebException(messageSource.getMessage("10002",null, LocaleContextHolder.getLocale()) ,e, "0101");
        }
        return mv;
    }

	@RequestMapping(value="/selectWordbook")
	@ResponseBody
	public Map<String,Object> selectWordbook(@RequestBody WordbookVO wordbookVO) throws WebException {
		Map<String,Object> result = new HashMap<String,Object>();
        try {
            result.put("data", wordbookService.selectWordbook(wordbookVO));
        } catch (Exception e) {
        	LOG.error(CommonUtils.getPrintStackTrace(e));
        	throw new WebException(messageSource.getMessage("10002",null, LocaleContextHolder.getLocale()) ,e, "0101");
        }
        return result;
    }

	// Expects exactly one row to be affected.
	@RequestMapping(value = "/deleteWordbook")
    @ResponseBody
    public Map<String,Object> deleteWordbook(@RequestBody WordbookVO wordbookVO) throws WebException{
        Map<String,Object> result = new HashMap<String,Object>();
        try {
            int cnt = wordbookService.deleteWordbook(wordbookVO);
            // A count of 1 returns only the result, and 0 adds message title.text.0095. Any other
            // count, such as 2, throws, and the catch turns it into WebException 10002.
            if (cnt == 1) {
                result.put("result", cnt);
            }else if(cnt == 0){
            	result.put("result", cnt);
                result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            }else{
                throw new Exception();
            }
        } catch (Exception e) {
        	LOG.error(CommonUtils.getPrintStackTrace(e));
        	throw new WebException(messageSource.getMessage("10002",null, LocaleContextHolder.getLocale()) ,e, "0101");
        }
        return result;
    }

	// Same count rules as deleteWordbook: 1 succeeds, 0 adds message title.text.0095, and anything
	// else becomes WebException 10002.
	@RequestMapping(value = "/updateWordbook")
    @ResponseBody
    public Map<String,Object> updateWordbook(@RequestBody WordbookVO wordbookVO) throws WebException{
        Map<String,Object> result = new HashMap<String,Object>();
        try {
            int cnt = wordbookService.updateWordbook(wordbookVO);
            if (cnt == 1) {
                result.put("result", cnt);
            }else if(cnt == 0){
            	result.put("result", cnt);
                result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            }else{
                throw new Exception();
            }
        } catch (Exception e) {
        	LOG.error(CommonUtils.getPrintStackTrace(e));
        	throw new WebException(messageSource.getMessage("10002",null, LocaleContextHolder.getLocale()) ,e, "0101");
        }
        return result;
    }

	@RequestMapping(value = "/insertWordbook")
    @ResponseBody
    public Map<String,Object> insertWordbook(WordbookVO wordbookVO, CommonCodeVO commonCodeVO, @RequestBody Map<String, String> param) throws WebException{
        Map<String,Object> result = new HashMap<String,Object>();
        try {
        	// commons-beanutils copies each map entry into the bean property of the same name, so
        	// language-code keys that match no property do not set a field.
        	BeanUtils.copyProperties(wordbookVO, param);

			// 언어 선택 콤보 조회
        	commonCodeVO.setCodeId("C0032");
        	commonCodeVO.setLangCd(LocaleContextHolder.getLocale().getLanguage());
        	List<CommonCodeVO> langList = commonCodeService.selectCodeDet(commonCodeVO);

			// A new sequence number is fetched on every call here and shared by all the language
			// rows built below.
			int seq = wordbookService.selectWordbookSeqByTypes(wordbookVO);
        	wordbookVO.setRecSeqNo(seq);

        	List<WordbookVO> wordbookList = new ArrayList<WordbookVO>();
        	WordbookVO wordbookItem = null;
        	Iterator<CommonCodeVO> langItr = langList.iterator();

			while (langItr.hasNext()) {
				commonCodeVO = langItr.next();
				// A language gets a row only when the map has its code as a key with non-empty
				// text. Example: codes en, ja, ko and a map {en:"Word", ja:""} give a single en
				// row.
				if (param.containsKey(commonCodeVO.getCodeVal()) && !"".equals(param.get(commonCodeVO.getCodeVal()))) {
					wordbookItem = new WordbookVO();

					// Each row starts as a bean copy of the shared VO, including recSeqNo, and its
					// text and language are set afterwards so rows don't overwrite each other.
					BeanUtils.copyProperties(wordbookItem, wordbookVO);

					wordbookItem.setWordTxt(param.get(commonCodeVO.getCodeVal()));
					wordbookItem.setLangCd(commonCodeVO.getCodeVal());

					wordbookList.add(wordbookItem);
				}
			}

        	int cnt = wordbookService.saveWordbookList(wordbookList);
            // Any positive count succeeds. A count of 0, for example when no language had text and
            // the list was empty, adds message title.text.0095, and a negative count throws.
            if(cnt > 0){
                result.put("result", cnt);
            }else if(cnt == 0){
            	result.put("result", cnt);
                result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            }else{
                throw new Exception();
            }
        } catch (Exception e) {
        	LOG.error(CommonUtils.getPrintStackTrace(e));
        	throw new WebException(messageSource.getMessage("10002",null, LocaleContextHolder.getLocale()) ,e, "0101");
        }
        return result;
    }

	// Works like insertWordbook except for how the sequence number is chosen.
	@RequestMapping(value = "/saveWordbookList")
    @ResponseBody
    public Map<String,Object> saveWordbookList(WordbookVO wordbookVO, CommonCodeVO commonCodeVO, @RequestBody Map<String, String> param) throws WebException{
        Map<String,Object> result = new HashMap<String,Object>();
        try {
        	BeanUtils.copyProperties(wordbookVO, param);

			// 언어 선택 콤보 조회
        	commonCodeVO.setCodeId("C0032");
        	commonCodeVO.setLangCd(LocaleContextHolder.getLocale().getLanguage());
        	List<CommonCodeVO> langList = commonCodeService.selectCodeDet(commonCodeVO);

			// A new sequence is fetched only when wordId is null or empty, that is, for a new
			// word. For an existing word, the recSeqNo copied from the request map is kept.
			if ("".equals(wordbookVO.getWordId()) || wordbookVO.getWordId() == null) {
				int seq = wordbookService.selectWordbookSeqByTypes(wordbookVO);
	        	wordbookVO.setRecSeqNo(seq);
			}

        	List<WordbookVO> wordbookList = new ArrayList<WordbookVO>();
        	WordbookVO wordbookItem = null;
        	Iterator<CommonCodeVO> langItr = langList.iterator();

			while (langItr.hasNext()) {
				commonCodeVO = langItr.next();
				// Same filter as in insertWordbook: only language codes present in the map with
				// non-empty text produce a row.
				if (param.containsKey(commonCodeVO.getCodeVal()) && !"".equals(param.get(commonCodeVO.getCodeVal()))) {
					wordbookItem = new WordbookVO();

					BeanUtils.copyProperties(wordbookItem, wordbookVO);

					wordbookItem.setWordTxt(param.get(commonCodeVO.getCodeVal()));
					wordbookItem.setLangCd(commonCodeVO.getCodeVal());

					wordbookList.add(wordbookItem);
				}
			}

        	// Same result rules as insertWordbook: a positive count succeeds, 0 adds the message
        	// and a negative count throws.
        	int cnt = wordbookService.saveWordbookList(wordbookList);
            if(cnt > 0){
                result.put("result", cnt);
            }else if(cnt == 0){
            	result.put("result", cnt);
                result.put("message", messageSource.getMessage("title.text.0095", null, LocaleContextHolder.getLocale()));
            }else{
                throw new Exception();
            }
        } catch (Exception e) {
        	LOG.error(CommonUtils.getPrintStackTrace(e));
        	throw new WebException(messageSource.getMessage("10002",null, LocaleContextHolder.getLocale()) ,e, "0101");
        }
        return result;
    }

	// There is no try/catch here, so an exception from the executor propagates directly and the
	// success map is never returned.
	@RequestMapping(value = "/saveWordbook")
    @ResponseBody
	public Map<String,Object> saveWordbook(HttpServletRequest request) throws WebException{
		Map<String,Object> result = new HashMap<String,Object>();

		result.put("status", "success");
		// Sends the SAVE command with a null payload to the cluster members, and whatever the
		// executor returns is placed under "result".
		result.put("result", hazelCastExcutorForWordBook.deployWordBookToClusterdAllMembers(WordbookServiceVO.COMMAND.SAVE, null));

		return result;
	}

	// Always answers with {"result":"succ"} without reading the request.
	@RequestMapping(value = "/chgLo")
    @ResponseBody
	public Map<String,Object> chgLo(HttpServletRequest request) throws WebException{
		Map<String,Object> result = new HashMap<String,Object>();

		result.put("result", "succ");

		return result;
	}
}
