-- Schema of the business base module and the asset register (MariaDB).
-- Load it into an empty database: mariadb -uroot busibase < src/main/sql/schema.sql
-- The server runs with lower_case_table_names=1: the code names tables in mixed case.

-- ---------- common layer ----------
create table sys_log (
  id int auto_increment primary key,
  do_log_type varchar(20),
  do_log_infor varchar(1000),
  do_log_time datetime
);

create table cf_deptlx_jc (id int primary key, name varchar(50), kzbm varchar(50));
create table cf_dept_kz (deptid int primary key, memo varchar(200));

create table cf_department (
  deptid int auto_increment primary key,
  deptlxid int,
  deptname varchar(100),
  deptdesc varchar(500),
  deptparentid int,
  sid varchar(500),
  fullname varchar(1000),
  createdate datetime,
  createuserid int,
  modifydate datetime,
  modifyuserid int
);

create table cf_user (
  userid int auto_increment primary key,
  loginname varchar(50),
  deptid int,
  loginpassword varchar(50),
  name varchar(50),
  sex varchar(10),
  realname varchar(50),
  title varchar(50),
  sfzh varchar(30),
  kid varchar(50),
  phone varchar(30),
  fax varchar(30),
  email varchar(100),
  qq varchar(30),
  address varchar(200),
  memo varchar(500),
  headerurl varchar(200),
  createdate datetime,
  createuserid int,
  modifydate datetime,
  modifyuserid int
);

create table cf_role (roleid int auto_increment primary key, rolename varchar(50), roledesc varchar(200));
create table cf_userrole (userroleid int auto_increment primary key, userid int, roleid int);
create table cf_userdept (id int auto_increment primary key, userid int, deptid int, createuserid int, createdate datetime);
create table cf_rylb_jc (id int primary key, name varchar(50), kzbm varchar(50));

-- ---------- menus, buttons, privileges ----------
create table sys_menu (
  menuid int auto_increment primary key,
  menuname varchar(50),
  menuno varchar(50),
  menuparentno varchar(50),
  menuorder int,
  menuurl varchar(200),
  menuicon varchar(200),
  isvisible int
);

create table sys_button (
  btnid int auto_increment primary key,
  btnname varchar(50),
  btnno varchar(50),
  btnclass varchar(50),
  btnicon varchar(200),
  btnscript varchar(200),
  menuno varchar(50),
  initstatus varchar(20),
  seqno int
);

create table cf_privilege (
  privilegeid int auto_increment primary key,
  privilegemaster varchar(20),
  privilegemasterkey int,
  privilegeaccess varchar(20),
  privilegeaccesskey int,
  privilegeoperation varchar(10),
  createuserid int,
  createdate datetime,
  modifyuserid int,
  modifydate datetime,
  recordstatus int
);

create table jwms_pro (id int auto_increment primary key, role_number varchar(50), menu_number varchar(50));
create table jmws_menu (menu_number varchar(50) primary key, menu_name varchar(50));
create table common_role (role_number varchar(50) primary key, role_name varchar(50));
create table comm_users (
  user_seq int auto_increment primary key,
  user_name varchar(50),
  user_realname varchar(50),
  user_flag varchar(10),
  compan_seq varchar(50)
);

-- ---------- buildings ----------
create table xt_jz_zclx_jc (id int primary key, name varchar(50), kzbm varchar(50));
create table xt_jz_zc_kz (id int primary key, memo varchar(200));

create table xt_jz_zc (
  id int auto_increment primary key,
  jzzc_seq int,
  code varchar(50),
  name varchar(100),
  jzzclxid int,
  parentid int,
  deptid int,
  jd decimal(12,6),
  wd decimal(12,6),
  memo varchar(500),
  provinceid int,
  cityid int,
  areaid int,
  dz varchar(200),
  sid varchar(500),
  createtime datetime,
  createuserid int,
  updatetime datetime,
  updateuserid int
);

create table xt_jz_zc_map (
  id int primary key,
  gisimageurl varchar(200),
  mapname varchar(100),
  zdzoom int,
  zxzoom int,
  zxdjd decimal(12,6),
  zxdwd decimal(12,6),
  cszoom int
);

create view v_xt_jz_zc_map as
  select m.*, z.name, z.deptid from xt_jz_zc_map m inner join xt_jz_zc z on z.id = m.id;

create table comm_jzzcs (jzzc_seq int auto_increment primary key, compan_seq varchar(50), jzzc_name varchar(100));

create table xt_jz_zjzcd (
  id int auto_increment primary key,
  zjid int,
  inorder int,
  gisid varchar(50),
  jd decimal(12,6),
  wd decimal(12,6),
  gd decimal(12,6),
  createtime datetime,
  createuserid int,
  updatetime datetime,
  updateuserid int,
  memo varchar(500),
  delflag int
);

-- ---------- residents, SMS log, employees ----------
create table cf_jm (jmid int primary key, jmlbid int);
create table cf_jm_fj_gx (id int auto_increment primary key, jmid int, fjid int);
create table cf_user_community (id int auto_increment primary key, userid int, communityid int);
create table xt_sms (id int auto_increment primary key, userid int, phone varchar(30), content varchar(500), sendtime datetime, result varchar(50));

create view v_cf_user as
  select u.*, d.deptname, ur.roleid, r.rolename
  from cf_user u
  left join cf_department d on d.deptid = u.deptid
  left join cf_userrole ur on ur.userid = u.userid
  left join cf_role r on r.roleid = ur.roleid;

create view v_cf_jm as
  select c.id, c.communityid, d.deptname as communityname, u.userid, u.name, u.sex, u.phone, u.email, u.sfzh,
         jm.jmlbid, gx.fjid, fj.name as fjname
  from cf_user_community c
  inner join cf_user u on u.userid = c.userid
  left join cf_department d on d.deptid = c.communityid
  left join cf_jm jm on jm.jmid = u.userid
  left join cf_jm_fj_gx gx on gx.jmid = u.userid and gx.fjid in (select id from xt_jz_zc where deptid = c.communityid)
  left join xt_jz_zc fj on fj.id = gx.fjid;

create view v_xt_sms as
  select s.*, u.name from xt_sms s left join cf_user u on u.userid = s.userid;

create view v_employees as
  select u.*, d.deptname from cf_user u left join cf_department d on d.deptid = u.deptid
  where u.userid not in (select userid from cf_userrole where roleid = 5);

-- ---------- measurement-and-control components and devices ----------
create table xt_ck_zclx_jc (id int primary key, name varchar(50), kzbm varchar(50), haschild int, flid int);
create table xt_tx_wlljzt_jc (id int primary key, name varchar(50));

create table xt_ck_zc (
  id int auto_increment primary key,
  code varchar(50),
  name varchar(100),
  ckzclxid int,
  parentid int,
  deptid int,
  jzzcid int,
  memo varchar(500),
  jd decimal(12,6),
  wd decimal(12,6),
  csid int,
  createtime datetime,
  createuserid int,
  updatetime datetime,
  updateuserid int
);

create table xt_ck_zc_tree (
  id int primary key,
  code varchar(50),
  name varchar(100),
  ckzclxid int,
  parentid int,
  deptid int,
  jzzcid int,
  sid varchar(500)
);

create table xt_ck_wg (
  id int primary key,
  txgyid int,
  nwip varchar(50),
  nwwebport varchar(10),
  wwip varchar(50),
  wwwebport varchar(10),
  uploadinterval int
);

create table xt_ck_wg_gs (id int primary key);

create table xt_ck_zc_wg_ecgs (
  id int primary key,
  uploadinterval int,
  nwip varchar(50),
  nwwebport varchar(10),
  wwip varchar(50),
  wwwebport varchar(10),
  txdkid int,
  txslid int,
  txgyid int,
  jyfsid int,
  txfsid int
);

create table xt_ck_sb (
  id int auto_increment primary key,
  inorder int,
  code varchar(50),
  name varchar(100),
  addr varchar(200),
  mph varchar(50),
  cjid int,
  xh varchar(50),
  parentid int,
  fullname varchar(200),
  sblxid int,
  ckzclxid int,
  deptid int,
  jzzcid int,
  sbtxztid int,
  csid int,
  zhtxsj datetime,
  ws int,
  qslc decimal(12,2),
  jslc decimal(12,2),
  gisid varchar(50),
  jd decimal(12,6),
  wd decimal(12,6),
  gd decimal(12,6),
  tcsj datetime,
  createtime datetime,
  createuserid int,
  updatetime datetime,
  updateuserid int,
  zt int,
  memo varchar(500),
  delflag int
);

create table xt_ck_sb_gsbj (
  id int primary key,
  gsbjjrfsid int,
  sblxid int,
  sfkid int,
  nhlxid int,
  txcsfsid int,
  txcsxylxid int,
  txgyid int,
  rs_txslid int,
  rs_jyfsid int,
  rs_txdkid int
);

-- ---------- display screens and their partitions ----------
create table xt_ck_sb_xsp (
  id int auto_increment primary key,
  xskd int,
  xsgd int,
  xsscid int,
  xsscms varchar(200),
  xshdid int,
  isupdate int,
  ip varchar(50),
  url varchar(200),
  kzfsid int
);

create table xt_ck_sb_xsp_fqfa_fq (
  id int auto_increment primary key,
  xspfqfaid int,
  code varchar(50),
  name varchar(100),
  inorder int,
  qsx int,
  qsy int,
  xskd int,
  xsgd int,
  bf_font varchar(50),
  bf_play_rctx varchar(50),
  bf_rcsd int,
  bf_tlsj int,
  bf_lctx varchar(50),
  bf_lcsd int,
  bf_xsbl int,
  bf_ysfz varchar(50),
  bf_hbfs varchar(50),
  memo varchar(500)
);

create table xt_ck_sb_xsp_xsfq (
  id int auto_increment primary key,
  xspid int,
  code varchar(50),
  name varchar(100),
  inorder int,
  qsx int,
  qsy int,
  xskd int,
  xsgd int,
  bf_fontname varchar(50),
  bf_rctx varchar(50),
  bf_rcsd int,
  bf_tlsj int,
  bf_lctx varchar(50),
  bf_lcsd int,
  bf_xsbl int,
  bf_ysfz varchar(50),
  bf_hbfs varchar(50),
  memo varchar(500),
  delflag int
);

create view v_xt_ck_sb_xsp as
  select x.*, sb.code, sb.name, sb.deptid, sb.jzzcid from xt_ck_sb_xsp x left join xt_ck_sb sb on sb.id = x.id;

create view v_xt_ck_sb_xsp_fbjl as
  select fq.*, x.ip, x.url, x.isupdate, sb.name as xspname
  from xt_ck_sb_xsp_xsfq fq
  inner join xt_ck_sb_xsp x on x.id = fq.xspid
  left join xt_ck_sb sb on sb.id = x.id;

-- ---------- stored procedures ----------
-- A sid is the parent's sid followed by the row's own id and '.', e.g. '1.' then '1.5.', so that
-- sid LIKE CONCAT(<sid>, '%') finds a row and all its descendants. Each procedure recomputes the
-- row's sid from its parent and carries the change to every descendant.
delimiter //

create procedure SP_CF_Department_UpdateSID(in p_deptid int)
begin
  declare old_sid, new_sid varchar(500);
  declare old_name, new_name varchar(1000);
  select d.sid, concat(ifnull(p.sid, ''), d.deptid, '.'), d.fullname, concat(ifnull(p.fullname, ''), d.deptname)
    into old_sid, new_sid, old_name, new_name
    from cf_department d left join cf_department p on p.deptid = d.deptparentid
   where d.deptid = p_deptid;
  update cf_department
     set sid = concat(new_sid, substring(sid, char_length(old_sid) + 1)),
         fullname = concat(new_name, substring(fullname, char_length(old_name) + 1))
   where old_sid <> '' and sid like concat(old_sid, '%') and deptid <> p_deptid;
  update cf_department set sid = new_sid, fullname = new_name where deptid = p_deptid;
end //

create procedure SP_XT_JZ_ZC_UpdateSID(in p_id int)
begin
  declare old_sid, new_sid varchar(500);
  select z.sid, concat(ifnull(p.sid, ''), z.id, '.') into old_sid, new_sid
    from xt_jz_zc z left join xt_jz_zc p on p.id = z.parentid
   where z.id = p_id;
  update xt_jz_zc set sid = concat(new_sid, substring(sid, char_length(old_sid) + 1))
   where old_sid <> '' and sid like concat(old_sid, '%') and id <> p_id;
  update xt_jz_zc set sid = new_sid where id = p_id;
end //

create procedure SP_YD_XT_XTZC_UpdateSID(in p_id int)
begin
  call SP_XT_JZ_ZC_UpdateSID(p_id);
end //

create procedure SP_XT_CKZC_Tree_UpdateSID(in p_id int)
begin
  declare old_sid, new_sid varchar(500);
  select t.sid, concat(ifnull(p.sid, ''), t.id, '.') into old_sid, new_sid
    from xt_ck_zc_tree t left join xt_ck_zc_tree p on p.id = t.parentid
   where t.id = p_id;
  update xt_ck_zc_tree set sid = concat(new_sid, substring(sid, char_length(old_sid) + 1))
   where old_sid <> '' and sid like concat(old_sid, '%') and id <> p_id;
  update xt_ck_zc_tree set sid = new_sid where id = p_id;
end //

-- the devices of a department and of every department under it
create procedure SP_XT_CK_SB_GETALL(in p_deptid int)
begin
  select sb.* from xt_ck_sb sb inner join cf_department d on d.deptid = sb.deptid
   where d.sid like concat((select sid from cf_department where deptid = p_deptid), '%');
end //

delimiter ;

-- ---------- seed rows ----------
insert into cf_deptlx_jc (id, name, kzbm) values (1, '单位', 'cf_dept_kz'), (2, '部门', 'cf_dept_kz');
insert into cf_department (deptid, deptlxid, deptname, deptdesc, deptparentid, sid, fullname)
  values (1, 1, '根部门', '', -1, '1.', '根部门');
-- user 1 is the super administrator; its password is 'admin' (MD5)
insert into cf_user (userid, loginname, deptid, loginpassword, name)
  values (1, 'admin', 1, '21232f297a57a5a743894a0e4a801fc3', '超级管理员');
insert into cf_role (roleid, rolename, roledesc) values (1, '超级管理员', '超级管理员角色'), (5, '居民', '居民角色');
insert into cf_userrole (userid, roleid) values (1, 1);
insert into cf_rylb_jc (id, name, kzbm) values (1, '员工', null), (2, '居民', 'cf_jm');

insert into sys_menu (menuname, menuno, menuparentno, menuorder, menuurl, menuicon, isvisible) values
  ('系统管理', 'System', '', 1, '', '', 1),
  ('菜单管理', 'Menu', 'System', 2, 'menu.html', '', 1),
  ('查询', 'Query', '', 3, '', '', 1),
  ('建筑查询', 'QueryJzzc', 'Query', 4, 'jzzc.html', '', 1),
  ('测控查询', 'QueryCkzc', 'Query', 5, 'ckzc.html', '', 1);
insert into sys_button (btnname, btnno, menuno, btnicon) values
  ('新增', 'add', 'Menu', 'lib/icons/silkicons/add.png'),
  ('删除', 'delete', 'Menu', 'lib/icons/silkicons/delete.png');

insert into xt_jz_zclx_jc (id, name, kzbm) values (1, '区域', 'xt_jz_zc_kz'), (2, '楼宇', 'xt_jz_zc_kz'), (3, '房间', 'xt_jz_zc_kz');
insert into xt_ck_zclx_jc (id, name, kzbm, haschild, flid) values
  (1, '供水网关', 'xt_ck_wg_gs', 1, 1),
  (2, '二次供水网关', 'xt_ck_zc_wg_ecgs', 1, 1),
  (3, '水表', 'xt_ck_sb_gsbj', 0, 2);
insert into xt_tx_wlljzt_jc (id, name) values (1, '在线'), (2, '离线');
