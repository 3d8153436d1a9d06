package com.evvirio.eai.server.service.wordbook;

import com.google.common.collect.Lists;
import com.evvirio.eai.server.common.dao.commoncode.CommonCodeDAO;
import com.evvirio.eai.server.common.dao.service.workbook.WordbookDAO;
import com.evvirio.eai.server.common.exception.EvviRioEaiServerException;
import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.server.common.vo.commoncode.CommonCodeVO;
import com.evvirio.eai.server.common.vo.service.wordbook.WordbookVO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WordBookManager {
	
	private static final Logger LOG = LoggerFactory.getLogger(WordBookManager.class);
	
	/**
	 * Built once at class load. If server.home is unset, String.valueOf gives "null", producing
	 * the relative path "null/conf/messages/message.properties".
	 */
	private static String FILE_NAME_DEFAULT = new StringBuilder(String.valueOf(System.getProperty("server.home"))).append("/conf/messages/message.properties").toString();
	private static String FILE_NAME_LOCALE = new StringBuilder(String.valueOf(System.getProperty("server.home"))).append("/conf/messages/message_%s.properties").toString();
	
	private static CommonCodeDAO svrCommonCodeDAO;
	private static WordbookDAO svrWordbookDAO;
	
	/**
	 * 생성자
	 * 
	 * @param commonCodeDAO
	 * @param wordbookDAO
	 */
	@Autowired
	public WordBookManager(CommonCodeDAO commonCodeDAO, WordbookDAO wordbookDAO) {
		// Static methods rely on these static DAOs, so they only work after Spring has built this
		// bean.
		svrCommonCodeDAO = commonCodeDAO;
		svrWordbookDAO = wordbookDAO;
	}
	
	/**
	 * 다국어 데이터 Properties 파일 저장
	 * @param langCd
	 * 					다국어 코드
	 * 					- 빈 값  : 전체
	 * 					- 그 외  : 해당 언어
	 * @return List<Map<String, Object>>
	 * 						- 저장경로
	 * 						- 저장된 파일명
	 * 						- 다국어 코드
	 * 						- 작업상태
	 * @throws EvviRioEaiServerException
	 */
	public static List<Map<String, Object>> saveWordbookToProperties(String langCd) throws EvviRioEaiServerException {
		
		SimpleDateFormat formatter = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss.SSS", Locale.KOREA );
		Date time = new Date();
		// The value keeps the literal "{0} : " prefix before the timestamp; it is written as
		// update.date into every saved file.
		String currentDate = new StringBuilder("{0} : ").append(formatter.format(time)).toString();

		LinkedPropertries props, dfProps = null;
		List<Map<String, Object>> resultList = Lists.newArrayList();
		WordbookVO vo = new WordbookVO();
		vo.setDelYn("N");
		
		// Empty code: one file per code row whose delYn is "N". Otherwise only the given code. An
		// exception mid-loop leaves already written files in place.
		if (StringUtils.isEmpty(langCd)) {
			for (CommonCodeVO comVO : getLangCd()) {
				if ("N".equalsIgnoreCase(comVO.getDelYn())) {
					vo.setLangCd(comVO.getCodeVal());
					props = getProperties(vo);
					props.setProperty("update.date", currentDate);

					String filename = getLocaleFileName(comVO.getCodeVal());
					resultList.add(saveProperties(props, filename, comVO.getCodeVal()));
					
					// A case-insensitive "en" match keeps those properties for the default file.
					dfProps = "en".equalsIgnoreCase(comVO.getCodeVal())?props:dfProps;
				}
			}
		} else {
			vo.setLangCd(langCd);
			props = getProperties(vo);
			props.setProperty("update.date", currentDate);

			String filename = getLocaleFileName(langCd);
			resultList.add(saveProperties(props, filename, langCd));
			
			dfProps = "en".equalsIgnoreCase(langCd)?props:dfProps;
		}
		
		// en을 저장하는 경우 기본 properties에도 en write
		if(!MapUtils.isEmpty(dfProps)) {
			// update.date is always set, so this is non-empty exactly when "en" was among the
			// saved codes. The default file's entry is labeled "en - Default".
			resultList.add(saveProperties(dfProps, FILE_NAME_DEFAULT, null));
		}

		return resultList;
	}

	/**
	 * 다국어 코드에 해당하는 properties 파일 경로 (messages 디렉토리 내부로 한정)
	 * @param langCd
	 * 					다국어 코드
	 * @return String
	 * @throws EvviRioEaiServerException
	 */
	private static String getLocaleFileName(String langCd) throws EvviRioEaiServerException {
		// For example "ko" gives ".../message_ko.properties". The check uses absolute normalized
		// paths, so ".." segments in the code are resolved before comparing. The unnormalized
		// string is what gets returned.
		String filename = String.format(FILE_NAME_LOCALE, langCd);
		Path baseDir = Paths.get(FILE_NAME_DEFAULT).toAbsolutePath().normalize().getParent();
		Path target = Paths.get(filename).toAbsolutePath().normalize();
		// Rejects any target outside the messages directory or equal to it, and a default path
		// with no parent.
		if (baseDir == null || !target.startsWith(baseDir) || target.equals(baseDir)) {
			throw new EvviRioEaiServerException(new StringBuilder("Invalid language code : ").append(langCd).toString(), EvviRioEaiServerException.NON_SPECIFY_ERROR);
		}
		return filename;
	}

	/**
	 * @Method Name : getLangCd 
	 * @Method description : 다국어 적용을 시작할 기준이 되고, 조회할 대상을 설정
	 * @return List<CommonCodeVO>
	 * @throws EvviRioEaiServerException
	 */
	@SuppressWarnings("unchecked")
	private static List<CommonCodeVO> getLangCd() throws EvviRioEaiServerException {
		
		try {

			// 대상 데이터 선정 및 코드 그룹 ID 설정
			CommonCodeVO vo = new CommonCodeVO();
			// Only group C0032 is listed, with langCd "en" in the query whatever language is being
			// saved. A SQL failure is reported as DB_QUERY_FAILED.
			vo.setCodeId("C0032");
			vo.setLangCd("en");

			return svrCommonCodeDAO.selectCommonCodeList(vo);

		} catch (SQLException e) {
			LOG.error("{} ==> {}", e.getMessage(), CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.DB_QUERY_FAILED);
		}
	}

	/**
	 * @Method Name : getProperties 
	 * @Method description : 다국어 적용 데이터 properties 객체 저장 
	 * @return LinkedPropertries
	 * @throws EvviRioEaiServerException
	 */
	@SuppressWarnings("unchecked")
	private static LinkedPropertries getProperties(WordbookVO vo) throws EvviRioEaiServerException {
		
		try {
			
			List<WordbookVO> wordbooklist = svrWordbookDAO.selectWordbookList(vo);
			LinkedPropertries props = new LinkedPropertries();
			
			for (WordbookVO rec : wordbooklist ) {
				// Rows with an empty word id or text are skipped; a repeated word id keeps the
				// later row's text.
				if(!StringUtils.isEmpty(rec.getWordId()) && !StringUtils.isEmpty(rec.getWordTxt())) {
					props.setProperty(rec.getWordId(), rec.getWordTxt());
				}
			}
			
			return props;
			
		} catch (SQLException e) {
			LOG.error("{} ==> {}", e.getMessage(), CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.NON_SPECIFY_ERROR);
		}
	}

	/**
	 * 다국어 IN Properties 파일 저장
	 * 
	 * @param prop
	 * 					다국어 데이터 객체
	 * @param filePath
	 * 					파일 저장 경로 및 파일명
	 * @param langCd
	 * 					다국어 코드
	 * 					- Blank  : Default 다국어 properties
	 * 					- KO  : 한국어 다국어 properties
	 * 					- EN  : 영어 다국어 properties
	 * @return Map<String, Object>
	 * 						- 저장경로
	 * 						- 저장된 파일명
	 * 						- 다국어 코드
	 * 						- 작업상태
	 * @throws EvviRioEaiServerException
	 */
	private static Map<String, Object> saveProperties(LinkedPropertries prop, String filePath, String langCd) throws EvviRioEaiServerException {
		
		OutputStream os = null;
		try {
			Path propertyPath = Paths.get(filePath);
			File file = propertyPath.toFile();
			
			// Default open options create the file or truncate an existing one.
			os = Files.newOutputStream(propertyPath);
			prop.store(os, new StringBuilder("Application Messages Properties - ").append(file.getName()).toString());
			
			Map<String, Object> rstMap = new LinkedHashMap<String, Object>();
			
			rstMap.put("location",file.getParent());
			rstMap.put("file_name", file.getName());
			rstMap.put("lang_cd", StringUtils.isEmpty(langCd)?"en - Default":langCd);
			rstMap.put("status", "success");
			
			return rstMap;
		} catch (IOException e) {
			LOG.error("{} ==> {}", e.getMessage(), CommonUtils.getPrintStackTrace(e));
			throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.NON_SPECIFY_ERROR);
		} finally {
			// An exception thrown from close replaces the result map, or any earlier exception.
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				LOG.error("{} ==> {}", e.getMessage(), CommonUtils.getPrintStackTrace(e));
				throw new EvviRioEaiServerException(e.getMessage(), EvviRioEaiServerException.NON_SPECIFY_ERROR);
			}
		}
	}
	
	/**
	 * 다국어 콘텐츠 로드
	 * 
	 * @param langCd
	 * 					다국어 코드
	 * 					- Blank  : Default 다국어 properties
	 * 					- KO  : 한국어 다국어 properties
	 * 					- EN  : 영어 다국어 properties
	 * 
	 * @return Map<String, Object>
	 * 						- 파일경로
	 * 						- 저장된 파일명
	 * 						- 다국어 코드
	 * 						- 작업상태
	 * 						- List<Map<String, Object>> 다국어 리스트
	 * @throws Exception
	 */
	public static Map<String, Object> loadMessageProperties(String langCd) throws Exception {

		// An empty code reads the default file; the lang_cd echoed below is the raw argument, not
		// "en - Default".
		String path = StringUtils.isEmpty(langCd)?FILE_NAME_DEFAULT:getLocaleFileName(langCd);

		Path propertyPath = Paths.get(path);
		File file = propertyPath.toFile();

		LOG.debug("== load properties file : {}", propertyPath.toString());
		LinkedPropertries props = new LinkedPropertries();

		InputStream is = null;
		Map<String, Object> rstMap = null;
		// A missing file surfaces as an IOException, which is logged and rethrown.
		try {
			is = Files.newInputStream(propertyPath);
			// Properties 파일로 부터 데이터 읽기
			props.load(is);

			// Properties 데이터 출력
			List<Map<String, Object>> tmpList = Lists.newArrayList();

			// Keys are cast to String. Entry order follows the keys() enumeration.
			Enumeration<?> e = props.keys();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				String val = (String) props.get(key);
				LOG.debug("key:{}\t value:{}", key, val);
				Map<String, Object> propMap = new LinkedHashMap<String, Object>();
				propMap.put("key", key);
				propMap.put("value", val);
				tmpList.add(propMap);
			}

			rstMap = new LinkedHashMap<String, Object>();

			rstMap.put("location", file.getParent());
			rstMap.put("file_name", file.getName());
			rstMap.put("lang_cd", langCd);
			rstMap.put("status", "success");
			rstMap.put("contents", tmpList);
		} catch (IOException e) {
			LOG.error("{} ==> {}", e.getMessage(), CommonUtils.getPrintStackTrace(e));
			throw e;
		} finally {
			if (is != null) {
				is.close();
			}
		}

		return rstMap;
	}
}
