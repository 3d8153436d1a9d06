/*
 * Wraps a JSch SSH session and its SFTP channel to list, read, download, upload, move and delete
 * remote files. Connection settings come from the five-argument constructor or the setters.
 * connect() opens the session and channel, and every file method then works through the shared
 * channelSftp field, so connect must come first and disconnect last. Most methods cd into a
 * directory and then use a bare file name, which leaves the channel's working directory changed
 * for later calls. download and getContents can also move the source file into a backup subfolder.
 */
package com.evvirio.eai.server.component.ftp.util;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;
import com.evvirio.eai.server.component.ftp.FtpEndpoint;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SFtpServer
{
	private static final Logger LOG = LoggerFactory.getLogger(SFtpServer.class);

	/**
	 * Holder for one directory entry as built by list(); kind defaults to FILE until it is set.
	 */
	public static class FtpFileInfo
	{
		public enum KIND { DIR, FILE, UNKNOWN }
		
		private KIND kind = KIND.FILE;
		private String fullFileInfo;
		private String fileName;
		private long size;
		private String createTimeString;
		private String modifyTimeString;
		
		private String permissionString;
		private int permissionInt;
		
		private Date createDate;
		private Date modifyDate;
		
		public KIND getKind() {
			return kind;
		}
		public void setKind(KIND kind) {
			this.kind = kind;
		}
		public boolean isDir() {
			return kind == KIND.DIR;
		}
		public boolean isFile() {
			return kind == KIND.FILE;
		}
		public String getFullFileInfo() {
			return fullFileInfo;
		}
		public void setFullFileInfo(String fullFileInfo) {
			this.fullFileInfo = fullFileInfo;
		}
		public String getFileName() {
			return fileName;
		}
		public void setFileName(String fileName) {
			this.fileName = fileName;
		}
		public long getSize() {
			return size;
		}
		public void setSize(long size) {
			this.size = size;
		}
		public String getCreateTimeString() {
			return createTimeString;
		}
		public void setCreateTimeString(String createTimeString) {
			this.createTimeString = createTimeString;
		}
		public String getModifyTimeString() {
			return modifyTimeString;
		}
		public void setModifyTimeString(String modifyTimeString) {
			this.modifyTimeString = modifyTimeString;
		}
		public Date getCreateDate()
		{
			return createDate;
		}
		/**
		 * Takes seconds since the epoch; multiplying by 1000L widens the value to long before the
		 * product, so large second counts do not overflow int, e.g. 1,000 seconds gives 1,000,000
		 * ms.
		 */
		public void setCreateDate(int aTime)
		{
			long lDate = aTime * 1000L;
			Date createDt = new java.util.Date( lDate );
			this.createDate = createDt;
		}
		public Date getModifyDate()
		{
			return modifyDate;
		}
		public void setModifyDate(int aTime)
		{
			long lDate = aTime * 1000L;
			Date modifyDt = new java.util.Date( lDate );
			this.modifyDate = modifyDt;
		}
		public String getPermissionString() {
			return permissionString;
		}
		public void setPermissionString(String permissionString) {
			this.permissionString = permissionString;
		}
		public int getPermissionInt()
		{
			return permissionInt;
		}
		public void setPermissionInt(int permissionInt)
		{
			this.permissionInt = permissionInt;
		}
		@Override
		public String toString() {
			return "FtpFileInfo ["
					+ "kind=" + kind 
					+ ", fullFileInfo=" + fullFileInfo 
					+ ", fileName=" + fileName 
					+ ", size=" + size 
					+ ", createTimeString=" + createTimeString 
					+ ", modifyTimeString=" + modifyTimeString 
					+ ", permissionString=" + permissionString 
					+ ", permissionInt=" + permissionInt
					+ ", createDate=" + createDate 
					+ ", modifyDate=" + modifyDate 
					+ "]";
		}
	}
	
	/**
	 * Set by connect() and shared by all file operations; null until then.
	 */
	private Session session = null;
	private Channel channel = null;
	private ChannelSftp channelSftp = null;
	
	private String host;
	private int port;
	private String userName;
	private String password;
	private boolean isSFtp;
	
	public SFtpServer(){ 
	}
	
	public void setHost(String host)
	{
		this.host = host;
	}
	
	public void setPort(int port)
	{
		this.port = port;
	}
	
	public void setUserName(String userName)
	{
		this.userName = userName;
	}
	
	public void setPassword(String password)
	{
		this.password = password;
	}
	
	public void setIsSFtp(boolean isSFtp)
	{
		this.isSFtp = isSFtp;
	}
	
	public SFtpServer(String host, int port, String userName, String password, boolean isSFtp)
	{
		this.host = host;
		this.port = port;
		this.userName = userName;
		this.password = password;
		this.isSFtp = isSFtp;
	}
	
	/**
	 * Loads the user's known_hosts file when one exists and waits up to 20,000 ms for the session
	 * to connect. The opened channel is cast to ChannelSftp, which all other methods use.
	 */
	public void connect() throws Exception
	{
		JSch jsch = new JSch();
		try
		{
			File knownHosts = new File(System.getProperty("user.home"), ".ssh" + File.separator + "known_hosts");
			if(knownHosts.isFile())
			{
				jsch.setKnownHosts(knownHosts.getAbsolutePath());
			}
			
			this.session = jsch.getSession(this.userName, this.host, this.port);
			this.session.setPassword(this.password);
			if(!knownHosts.isFile())
			{
				this.session.setConfig("StrictHostKeyChecking", "no");
			}
			
			session.connect(20000);	// making a connection with timeout.
			
			if(isSFtp)
			{
				this.channel = session.openChannel("sftp");
			}
			else
			{
				this.channel = session.openChannel("ftp");
			}
			channel.connect();
			this.channelSftp = (ChannelSftp) channel;
		}
		catch(JSchException e)
		{
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Any failure is swallowed, including the NullPointerException thrown when connect never
	 * succeeded, so this can be called from cleanup code without its own try.
	 */
	public void disconnect() throws Exception
	{
		try
		{
			channelSftp.quit();
			session.disconnect();
		}catch(Exception e)
		{
			// no need to do something. 
		}
	}
	
	/**
	 * Writes the remote file to save_path, named save_fileName when that is non-empty and after
	 * the remote name otherwise; e.g. with save_fileName null the result is
	 * save_path/downloadFileName. The copy runs one byte at a time.
	 */
	public void download(String remote_dir, String downloadFileName, String save_path, String save_fileName, FtpEndpoint.BACKUP backup) throws Exception
	{
		InputStream in = null;
		FileOutputStream out = null;
		
		try 
		{
			channelSftp.cd(remote_dir);
			in = channelSftp.get(downloadFileName);
		} 
		catch (SftpException e) 
		{
			e.printStackTrace();
			throw e;
		}
		
		try
		{
			// Creating the local folder is best effort; if it still does not exist, the
			// FileOutputStream below throws.
			new File(save_path).mkdirs();
		} catch(Exception e) {
			
		}
		
		try
		{
			out = new FileOutputStream(new File(save_path + File.separator + ( (save_fileName != null && !save_fileName.isEmpty())?save_fileName:downloadFileName )));
			
			int i;

		    while ((i = in.read()) != -1) {
		    	out.write(i);
		    }
		    
		    // Streams are closed and nulled before the rename, so the remote read is finished and
		    // the finally block does not close them a second time. A mkdir failure, such as the
		    // backup folder already existing, is ignored, and the rename then moves the file to
		    // remote_dir/backup/.
		    if(backup == FtpEndpoint.BACKUP.BACKUP)
		    {
		    	out.close();
		    	out = null;
		    	in.close();
		    	in = null;
		    	
		    	try {
		    		channelSftp.mkdir(remote_dir + "/backup");
		    	} catch(Exception e) {
		    		
		    	}
		    	channelSftp.rename(remote_dir + "/" + downloadFileName, remote_dir + "/backup/" + downloadFileName);
		    }
		}
		catch(IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if(out != null)
				{
					out.close();
				}
				
				if(in != null)
				{
					in.close();
				}
			}
			catch(IOException e)
			{
				
			}
		}
	}
	
	/**
	 * Returns the stream from get without reading it; the caller owns the stream and must close
	 * it.
	 */
	public InputStream getInputStream(String remote_dir, String downloadFileName) throws Exception
	{
		try 
		{
			channelSftp.cd(remote_dir);

			return channelSftp.get(downloadFileName);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Reads the whole file into memory and decodes it with the platform default charset.
	 */
	public String getContents(String remote_dir, String downloadFileName, FtpEndpoint.BACKUP backup) throws Exception
	{
		try {
			channelSftp.cd(remote_dir);
			InputStream is = channelSftp.get(downloadFileName);
			final byte[] bytes = is.readAllBytes();
			
			final String text = new String(bytes);
			
			is.close();
			
			// Upload mode 0 overwrites an earlier backup of the same name. Afterwards the original
			// is deleted, and a failed delete surfaces as a RuntimeException even though the text
			// was already read.
			if(backup == FtpEndpoint.BACKUP.BACKUP)
			{
				try {
					channelSftp.mkdir(remote_dir + "/backup");
				} catch(Exception e) {
				}
				
				// The backup is a new upload of the bytes read rather than a server-side rename, so
				// it holds the original file unchanged whatever its charset.
				InputStream is_backup = new ByteArrayInputStream(bytes);
				channelSftp.put(is_backup, remote_dir + "/backup/" + downloadFileName, 0);
				is_backup.close();
				
				delete(remote_dir, downloadFileName);
			}
			
			return text;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Falls back to the local file's name when remoteFileName is null or empty; put with mode 0
	 * overwrites an existing remote file.
	 */
	public void upload(String remoteDir, File localFile, String remoteFileName) throws Exception
	{
		FileInputStream in = null;

		try 
		{
			in = new FileInputStream(localFile);
			channelSftp.cd(remoteDir);
			
			String remote_file = (remoteFileName == null || remoteFileName.isEmpty()) ? localFile.getName() : remoteFileName;
			
			channelSftp.put(in, remote_file, 0);
		} 
		catch (SftpException se) 
		{
			se.printStackTrace();
			throw se;
		}
		catch (FileNotFoundException fe)
		{
			fe.printStackTrace();
			throw fe;
		}
		finally
		{
			try
			{
				if(in != null)
				{
					in.close();
				}
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
		}
	}
	
	/**
	 * ls returns a raw Vector, hence the unchecked suppression. Items that are not LsEntry are
	 * skipped, as are the . and .. entries; a null result gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	public List<FtpFileInfo> list(String server_path) throws Exception
	{
		List<FtpFileInfo> fileInfoList = new ArrayList<FtpFileInfo>();
		try 
		{
			Vector<ChannelSftp.LsEntry> vector = channelSftp.ls(server_path);
			
			if(vector == null)
			{
				return fileInfoList;
			}
			
			for (int i = 0; i < vector.size(); i++) 
			{
				Object obj = vector.elementAt(i);

				if ((obj instanceof ChannelSftp.LsEntry) == false) 
				{
					continue;
				}
					
				ChannelSftp.LsEntry entry = (ChannelSftp.LsEntry) obj;
				
				if (entry.getFilename().equalsIgnoreCase(".") == true
						|| entry.getFilename().equalsIgnoreCase("..") == true) 
				{
					continue;
				}
				
				SftpATTRS fileAttr = entry.getAttrs();
				
				FtpFileInfo fInfo = new FtpFileInfo();
				
				fInfo.setKind(fileAttr.isDir() ? FtpFileInfo.KIND.DIR : FtpFileInfo.KIND.FILE );
				// The create fields are filled from the access time (getAtimeString, getATime) and
				// the modify fields from the modification time.
				fInfo.setCreateTimeString(fileAttr.getAtimeString());
				fInfo.setModifyTimeString(fileAttr.getMtimeString());
				fInfo.setFullFileInfo(entry.getLongname());
				fInfo.setFileName(entry.getFilename());
				fInfo.setSize(fileAttr.getSize());
				fInfo.setCreateDate(fileAttr.getATime());
				fInfo.setModifyDate(fileAttr.getMTime());
				fInfo.setPermissionString(fileAttr.getPermissionsString());
				fInfo.setPermissionInt(fileAttr.getPermissions());

				fileInfoList.add(fInfo);
			}

			return fileInfoList;
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Both arguments are full remote paths, so the working directory plays no part. Any failure is
	 * printed and replaced by a RuntimeException with a fixed message, without the original as its
	 * cause.
	 */
	public void move(String originalRemoteFullPathFileName, String newRemoteFullPathFileName) throws Exception
	{
		try 
		{
			channelSftp.rename(originalRemoteFullPathFileName, newRemoteFullPathFileName);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException("해당 파일을 move 할 수 없습니다.");
		}
	}
	
	/**
	 * Changes into path first, as mkdir and rmdir also do, and reports any failure as a
	 * RuntimeException with a fixed message.
	 */
	public void delete(String path, String file_name) throws Exception
	{
		try 
		{
			channelSftp.cd(path);
			channelSftp.rm(file_name);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException("해당 파일을 삭제 할 수 없습니다.");
		}
	}
	
	/**
	 * Fails, for example, when dir_name already exists under path.
	 */
	public void mkdir(String path, String dir_name) throws Exception
	{
		try 
		{
			channelSftp.cd(path);
			channelSftp.mkdir(dir_name);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException("해당 폴더를 생성 할 수 없습니다.");
		}
	}
	
	/**
	 * Fails, for example, when dir_name is not empty or does not exist.
	 */
	public void rmdir(String path, String dir_name) throws Exception
	{
		try 
		{
			channelSftp.cd(path);
			channelSftp.rmdir(dir_name);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException("해당 폴더를 삭제 할 수 없습니다.");
		}
	}
}
