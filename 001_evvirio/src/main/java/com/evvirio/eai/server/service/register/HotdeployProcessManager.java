/*
 * Loads jar files from a watched directory into one shared URLClassLoader at runtime. The
 * watch-folder constructor resolves URLClassLoader.addURL by reflection and adds every jar already
 * in the folder. It then starts a background thread that adds a jar again once its modify events
 * settle. A static map shared by all instances records each loaded path; unload removes entries
 * from it, and stop closes the watch service and joins the thread.
 */
package com.evvirio.eai.server.service.register;

import com.evvirio.eai.server.common.util.CommonReflectionUtils;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
* <B>⊙ClassName : <font color="red">HotdeployProcessManager</font></B>
* <PRE>
* 설		명 : 입력으로 들어온 신규 Jar 라이브러리파일을 런타임시 동적으로 로딩한다.
*</PRE>
 */
public class HotdeployProcessManager {

	private static final Logger LOG 					= LoggerFactory.getLogger(HotdeployProcessManager.class);
	/**
	 * The loader that loaded CommonReflectionUtils must be a URLClassLoader, or the cast throws
	 * when this class is initialized.
	 */
	private static final URLClassLoader urlClassLoader	= (URLClassLoader) CommonReflectionUtils.class.getClassLoader();
	/**
	 * Static and set only by the watch-folder constructor; until that constructor has run once,
	 * loadJarIndDir and loadLibrary fail with a NullPointerException on invoke.
	 */
	private static Method method  						= null;
	private String hotDeployPath 						= "";
	private WatchKey watchKey;
	private WatchService watchService 					= null;
	private Thread watcher 								= null;
	
	/**
	 * Keys are path strings built as folder, separator and file name; every value put is the
	 * shared loader.
	 */
	private static final Map<String, URLClassLoader> libLoaderMap = new HashMap<String, URLClassLoader>();
	


	/**
	 * 생성자
	 */
	public HotdeployProcessManager() {
	}
	


	/**
	 * @return urlClassLoader
	 */
	public URLClassLoader getClassLoader() {
		return urlClassLoader;
	}
	


	/**
	 * @return libLoaderMap
	 */
	public Map<String, URLClassLoader> getLibLoaderMap() {
		// Returns the live static map, not a copy, so callers see and can change every entry.
		return libLoaderMap;
	}



	/**
	 * 생성자
	 * 
	 * @param watch_folder
	 * @throws Exception
	 */
	public HotdeployProcessManager(String watch_folder) throws Exception {
		this.hotDeployPath = watch_folder;
		
		// addURL is protected on URLClassLoader, so setAccessible is needed before it can be
		// invoked from here.
		method = URLClassLoader.class.getDeclaredMethod("addURL", new Class[]{ URL.class } );
		method.setAccessible(true);
		
		// The initial scan runs before the watcher starts, so jars already present are added
		// before any event is handled.
		loadJarIndDir(hotDeployPath);
		start();
	}
	


	/**
	 * 개별 Library Jar 파일의 Modify Event를 핸들링
	 * 
	 * @throws IOException
	 */
	public void start() throws IOException {
		try {
			watchService 	= FileSystems.getDefault().newWatchService();
			Path path 		= Paths.get(hotDeployPath);
			
			// CREATE is registered, but only MODIFY loads a jar and DELETE only logs; other kinds
			// are ignored.
			path.register(watchService, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);			
			watcher	= new Thread(() -> {				
				while (true) {
					try {
						// Blocks until a key is signalled; once stop closes the service, take
						// throws ClosedWatchServiceException, which is not caught and ends this
						// thread.
						watchKey = watchService.take();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					
					List<WatchEvent<?>> events = watchKey.pollEvents();
					
					for (WatchEvent<?> event : events) {		
						WatchEvent.Kind<?> kind 		= event.kind();						
						Path event_path 				= (Path)event.context();						
						final String file_name 	= event_path.toString(); 

						// The suffix test runs after trimming and lower-casing, so "Lib.JAR"
						// passes while "lib.jar.tmp" is skipped.
						if ( !file_name.trim().toLowerCase().endsWith(".jar") ) continue;						/* .jar로 끝나지 않으면 제외 */
						
						final String fileName = hotDeployPath +File.separator+ file_name;

						if ( kind.equals(StandardWatchEventKinds.ENTRY_MODIFY) ) {
							LOG.debug("## Watch HotDeploy Folder :: {} >> {} ", kind.name(), fileName);
							
							/* 업로드가 끝난 시점을 알아낸다. */
							boolean 					isGrowing 		= false;
							Long 	  					initialWeight 	= new Long(0);
							Long 		 				finalWeight   	= new Long(0);
							
							// Sample the size, wait one second and sample again, repeating while
							// it grew: 2,000,000 then 3,000,000 bytes loops again, 3,000,000 twice
							// stops. A deleted file reads 0 both times and also stops.
							do {
								initialWeight = Paths.get(fileName).toFile().length();
								
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {}
								
								finalWeight = Paths.get(fileName).toFile().length();
								isGrowing = initialWeight < finalWeight;
							} while ( isGrowing );
							
							try {
								// A load failure is printed and the loop moves on to the next
								// event.
								loadLibrary(fileName);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if ( kind.equals(StandardWatchEventKinds.ENTRY_DELETE) ) {
							LOG.debug("## Watch HotDeploy Folder :: ENTRY_DELETE >> "+fileName);
						}
					}
					
					// reset returns false once the key is no longer valid; closing the service
					// then makes the next take throw and end the thread.
					if (!watchKey.reset()) {
						try {
							watchService.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					
				} 
			});
			
			watcher.start();
		} catch ( IOException e ) {			
			LOG.error("[HotdeployProcessManager] >> start > Error! :: {}",CommonUtils.getPrintStackTrace(e));
		}
	}
	


	/**
	 * 
	 * 쓰레드 이벤트 주시를 종료
	 */
	public void stop() {
		try {
			if ( watchService != null ) {
				// Closing first is what lets the watcher leave take; join would otherwise wait
				// forever on the endless loop.
				watchService.close();
			}
			
			if( watcher != null ) {
				watcher.join();
			}
		} catch ( Exception e ) {			
			LOG.error("[HotdeployProcessManager] >> stop > Error! :: {}",CommonUtils.getPrintStackTrace(e));
		}
	}
	


	/**
	 * 애플리케이션 시작시 설정된 디렉토리에 있는 모든 Jar 파일을 로딩. 
	 * 
	 * @param dir
	 */
	public void loadJarIndDir(String dir) {
		try {
			// listFiles only serves to visit entries: accept always returns false, and a missing
			// folder yields null, which is never read.
			new File(dir).listFiles(new FileFilter() {
				@Override
				public boolean accept(File jar) {
					// The test is contains on the full path string, so it matches ".jar" anywhere
					// in the path, unlike the watcher's suffix check.
					if (jar.toString().toLowerCase().contains(".jar")) {
						try {
							method.invoke(urlClassLoader, jar.toURI().toURL());
							libLoaderMap.put(jar.toString(), urlClassLoader);							
							LOG.debug("{} is loaded.", jar.toString());
						} catch (Exception e) {
							// A file that cannot be added is logged at debug level and skipped
							// without stopping the scan.
							LOG.debug("{} 파일을 로딩할수 없습니다.",dir+File.separator+jar.toString());
						}
					}
					return false;
				}
			});
		} catch (Exception e) {
		    throw new RuntimeException(e);
		}
	}


	/**
	 * fileName에 해당하는 Jar 파일을 기존 Class Path에 추가
	 * 
	 * @param fileName
	 * @throws Exception
	 */
	public void loadLibrary(String fileName) throws Exception {		
		try {
			File jar = new File(fileName);
			
			method.invoke(urlClassLoader, jar.toURI().toURL());
			// Loading the same path again overwrites its entry with the same loader, so the map
			// keeps one entry per path.
			libLoaderMap.put(fileName, urlClassLoader);
			
			LOG.debug("{} is loaded.", fileName);
		} catch ( Exception e ) {			
			LOG.error("[enclosing_type] >> enclosing_method > Error! :: {}",CommonUtils.getPrintStackTrace(e));
			throw e;
		} 
	}
	


	/**
	 * Class Loader Unload
	 * 
	 * @param jarFileName
	 * @return
	 */
	public boolean unload(String jarFileName) {
		URLClassLoader loader = libLoaderMap.get(jarFileName);
		
		// A path not in the map counts as already unloaded and returns true.
		if (loader == null) {
			return true;
		} else {
			
			try {
				// The shared loader serves all jars and the application, so it is left open and
				// only other loaders are closed. The finally block removes the entry even when close fails.
				if (loader != urlClassLoader) {
					loader.close();
				}
				LOG.debug("{} is UnLoaded.", jarFileName);
			} catch (IOException e) {
				return false;
			} finally {
				libLoaderMap.remove(jarFileName);
			}
			
			return true;				
		}
	}	
}
