-- Creates the database (empty) and its user; run as root over MariaDB's socket, then load schema.sql.
drop database if exists busibase;
create database busibase character set utf8mb4;
create user if not exists 'busibase'@'localhost' identified by 'busibase';
create user if not exists 'busibase'@'127.0.0.1' identified by 'busibase';
grant all on busibase.* to 'busibase'@'localhost';
grant all on busibase.* to 'busibase'@'127.0.0.1';
